/*
 * Holds one API call's host, path, method and optional status code, request id and round-trip
 * time. Moshi generates its adapter, and equality is value-based over all six fields.
 */
package com.jalnovo.sdk.internal.telemetry.dust

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Send payloads related to API statistics.
 */
@Keep
@JsonClass(generateAdapter = true)
public open class DustServerPayload(
    public val host: String,
    public val path: String,
    public val method: String,
    public val statusCode: Int?,
    public val requestId: String?,
    public val roundTripTime: Long?,
) {
    /**
     * The text label reads ResponseStatistics rather than the class name.
     */
    public override fun toString(): String {
        return "ResponseStatistics(host='$host', path='$path', method='$method'," +
            " statusCode=$statusCode, requestId=$requestId, roundTripTime=$roundTripTime )"
    }

    override fun equals(other: Any?): Boolean {
        return (other is DustServerPayload
            && host == other.host
            && path == other.path
            && method == other.method
            && statusCode == other.statusCode
            && requestId == other.requestId
            && roundTripTime == other.roundTripTime)
    }

    /**
     * Combines the fields with the usual 31 multiplier. A null nullable field contributes 0, which
     * keeps this consistent with equals, where two nulls compare equal.
     */
    override fun hashCode(): Int {
        var result = host.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + method.hashCode()
        result = 31 * result + statusCode.hashCode()
        result = 31 * result + requestId.hashCode()
        result = 31 * result + roundTripTime.hashCode()
        return result
    }
}
