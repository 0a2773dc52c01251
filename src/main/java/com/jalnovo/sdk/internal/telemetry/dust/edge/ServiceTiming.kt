package com.jalnovo.sdk.internal.telemetry.dust.edge

import com.squareup.moshi.JsonClass

/**
 * Timing information object.
 */
@JsonClass(generateAdapter = true)
data class ServiceTiming(
        /**
         * When the request was initiated.
         */
        val requestStart: Int,
        /**
         * When the request finished.
         */
        val requestEnd: Int
)
