/*
 * Relays log calls to the currently assigned ServiceTransaction and silently drops them while none
 * is set; assigning a non-null transaction first logs that transaction's id through it at INFO.
 */
package com.jalnovo.sdk.internal.logging

import com.jalvivik.core.logging.LogLevel
import com.jalnovo.sdk.internal.service.ServiceTransaction

internal object StaticLogger {
    var transaction: ServiceTransaction? = null
        set(value) {
            field = value
            value?.log(this, "Session log transaction ID assigned", value.id.toString(), LogLevel.INFO, false)
        }

    fun <T> log(
        source: Any,
        name: String,
        data: T? = null,
        logLevel: LogLevel = LogLevel.TRACE,
        isPublic: Boolean = false
    ) {
        transaction?.log(source, name, data, logLevel, isPublic)
    }
}
