package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * One HTTP request made during playback, as QoS/QoE events report it: how the fetch ended, the
 * server's address and CDN, the network it went over, time to first byte (ms), the network error
 * if any, host (with scheme), path (with query), lowercase method, status code, request id and
 * round-trip time (ms). [error] may be set after construction.
 */
@Keep
@JsonClass(generateAdapter = true)
class ServerRequest(
    val status: FetchStatus,
    val serverIP: String?,
    val cdnName: String?,
    val networkType: NetworkType?,
    val timeToFirstByte: Long?,
    var error: NetworkError?,
    val host: String,
    val path: String,
    val method: String,
    val statusCode: Int?,
    val requestId: String?,
    val roundTripTime: Long?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerRequest) return false
        return status == other.status && serverIP == other.serverIP && cdnName == other.cdnName &&
            networkType == other.networkType && timeToFirstByte == other.timeToFirstByte &&
            error == other.error && host == other.host && path == other.path &&
            method == other.method && statusCode == other.statusCode &&
            requestId == other.requestId && roundTripTime == other.roundTripTime
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (serverIP?.hashCode() ?: 0)
        result = 31 * result + (cdnName?.hashCode() ?: 0)
        result = 31 * result + (networkType?.hashCode() ?: 0)
        result = 31 * result + (timeToFirstByte?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + host.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + method.hashCode()
        result = 31 * result + (statusCode?.hashCode() ?: 0)
        result = 31 * result + (requestId?.hashCode() ?: 0)
        result = 31 * result + (roundTripTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ServerRequest(status=$status, serverIP=$serverIP, cdnName=$cdnName, networkType=$networkType, " +
            "timeToFirstByte=$timeToFirstByte, error=$error, host=$host, path=$path, method=$method, " +
            "statusCode=$statusCode, requestId=$requestId, roundTripTime=$roundTripTime)"
    }
}
