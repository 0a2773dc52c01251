/*
 * Returns the media service configuration section of the services object, for callers that take a
 * selector function.
 */
package com.jalnovo.sdk.internal.media

import com.jalnovo.sdk.internal.configuration.MediaServiceConfiguration
import com.jalnovo.sdk.internal.configuration.Services

internal object MediaConfigSelector : (Services) -> MediaServiceConfiguration {
    override fun invoke(services: Services): MediaServiceConfiguration {
        return services.media
    }
}
