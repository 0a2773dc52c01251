package com.jalnovo.sdk.internal.telemetry.dust.edge

import com.squareup.moshi.JsonClass

/**
 * Contains response information from a service ie CDN
 */
@JsonClass(generateAdapter = true)
data class ServiceResponse(
        /**
         * The HTTP status code.
         */
        val statusCode: Int?,
        /**
         * A unique ID assigned to the request.
         */
        val requestId: String?,
        /**
         * The time it took for the service response to be received.
         */
        val roundTripTime: Int,
        /**
         * The region where the service was invoked.
         */
        val region: String?,
        /**
         * The point of presence of the service.
         */
        val cloudFrontPop: String?,
        /**
         * The ID of the service.
         */
        val cloudFrontId: String?
)
