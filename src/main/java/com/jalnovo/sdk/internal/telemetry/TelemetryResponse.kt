/*
 * Request id and reply-after value from telemetry calls, with a Moshi-generated adapter and value
 * equality over both fields.
 */
package com.jalnovo.sdk.internal.telemetry

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal open class TelemetryResponse(
    open val requestId: String?  = null,
    open val replyAfter: Long? = null
) {
    override fun equals(other: Any?): Boolean {
        if (other !is TelemetryResponse) return false
        if (other === this) return true

        return (requestId == other.requestId && replyAfter == other.replyAfter)
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 for null. For example, requestId null and
        // replyAfter 5 give 0 * 31 + 5 = 5.
        var result = requestId.hashCode() * 31
        result += replyAfter.hashCode()
        return result
    }
}
