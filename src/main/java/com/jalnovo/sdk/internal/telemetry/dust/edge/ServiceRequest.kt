package com.jalnovo.sdk.internal.telemetry.dust.edge

import com.squareup.moshi.JsonClass

/**
 * Contains information about the target of a request to an external service.
 */
@JsonClass(generateAdapter = true)
data class ServiceRequest(
        /**
         * The hostname of the URL.
         */
        val host: String,
        /**
         * The full path of the URL.
         */
        val path: String,
        /**
         * The HTTP method used in the request.
         */
        val method: String,
        /**
         * A unique ID assigned to the request.
         */
        val requestId: String
)
