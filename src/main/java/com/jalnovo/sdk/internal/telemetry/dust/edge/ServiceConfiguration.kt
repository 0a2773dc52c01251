package com.jalnovo.sdk.internal.telemetry.dust.edge

import com.squareup.moshi.JsonClass

/**
 * Service configuration information for the interaction that's being recorded.
 */
@JsonClass(generateAdapter = true)
data class ServiceConfiguration(
    val endpoint: String,
    val operationName: String?
)
