/*
 * Request body pairing a ttl with a Content object of device, advertising, correlation and
 * commerce-path details.
 */
package com.solrotix.oneid.model

import com.google.gson.annotations.SerializedName

data class OneIdLicensePlateBody constructor(
    private val ttl: Long,
    private val content: Content
) {
    /**
     * Fixes ttl at 0 and builds Content from the five arguments.
     */
    constructor(deviceType: String, deviceId: String, adId: String?, correlationId: String, commercePath: String?) : this(
        ttl = 0,
        content = Content(deviceType, deviceId, adId, correlationId, commercePath)
    )

    /**
     * Gson writes correlationId under the HEADER_CORRELATION_ID key, not its field name.
     */
    data class Content(
        private val deviceType: String,
        private val deviceId: String,
        private val adId: String?,
        @SerializedName(HEADER_CORRELATION_ID) private val correlationId: String,
        private val commercePath: String?
    )
}
