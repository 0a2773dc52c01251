/*
 * Holds the recorded outcome of one ad server request: fetch status, host, path and method, server
 * and network details, timings, status code, request id and any error. Every setter is private, so
 * an instance is read-only to callers. Equality, hashing and the text form are written out by hand
 * over the same twelve properties. The four lateinit properties must be assigned before any of
 * those three methods runs.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.data

class AdServerRequest {

    /**
     * Reading a lateinit property before it is assigned throws
     * UninitializedPropertyAccessException, and equals, hashCode and toString all read status,
     * host, path and method.
     */
    lateinit var status: AdFetchStatus
        private set

    var serverIP: String? = null
        private set

    var cdnName: String? = null
        private set

    var networkType: AdNetworkType? = null
        private set

    var timeToFirstByte: Long? = null
        private set

    var error: AdNetworkError? = null
        private set

    lateinit var host: String
        private set

    lateinit var path: String
        private set

    lateinit var method: String
        private set

    var statusCode: Int? = null
        private set

    var requestId: String? = null
        private set

    var roundTripTime: Long? = null
        private set

    /**
     * Two requests are equal only when all twelve properties match, and a nullable property equals
     * another only if both are null or both values are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdServerRequest) return false

        if (status != other.status) return false
        if (serverIP != other.serverIP) return false
        if (cdnName != other.cdnName) return false
        if (networkType != other.networkType) return false
        if (timeToFirstByte != other.timeToFirstByte) return false
        if (error != other.error) return false
        if (host != other.host) return false
        if (path != other.path) return false
        if (method != other.method) return false
        if (statusCode != other.statusCode) return false
        if (requestId != other.requestId) return false
        if (roundTripTime != other.roundTripTime) return false

        return true
    }

    /**
     * Folds the same twelve properties in the same order as equals, multiplying by 31 at each step
     * and adding 0 for a null. Equal objects therefore hash equally, which keeps hash-based
     * collections consistent.
     */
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

    /**
     * Lists every property, including nulls, which are printed as "null".
     */
    override fun toString(): String {
        return "AdServerRequest(status=$status, serverIP=$serverIP, cdnName=$cdnName, networkType=$networkType, " +
                "timeToFirstByte=$timeToFirstByte, error=$error, host=$host, path=$path, method=$method, " +
                "statusCode=$statusCode, requestId=$requestId, roundTripTime=$roundTripTime)"
    }
}
