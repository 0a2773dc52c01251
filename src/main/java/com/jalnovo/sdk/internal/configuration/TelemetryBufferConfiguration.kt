package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

/**
 * How a telemetry buffer batches events: at most [batchLimit] events per request, sent at least
 * every [replyAfterFallback] seconds, and only once [minimumBatchSize] events wait.
 */
@JsonClass(generateAdapter = true)
data class TelemetryBufferConfiguration(
    val batchLimit: Int = 50,
    val replyAfterFallback: Long = 30,
    val minimumBatchSize: Int = 1,
)
