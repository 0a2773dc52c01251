package com.jalnovo.sdk.internal.configuration

import com.jalvivik.core.networking.Link
import com.jalnovo.sdk.internal.service.ServiceTransaction

/**
 * Fetches the SDK [Configuration] from the network at [Link]; blocks the caller.
 * [dustLoggingAllowed] says whether the request is logged as a Dust event.
 */
internal interface ConfigurationClient {
    fun getConfigurationBlocking(
        transaction: ServiceTransaction,
        link: Link,
        dustLoggingAllowed: Boolean = true
    ): Configuration
}
