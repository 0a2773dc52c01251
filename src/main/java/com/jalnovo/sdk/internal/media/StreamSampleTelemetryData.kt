package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonClass

/**
 * One stream sample sent to telemetry: where playback stood ([playHead], in milliseconds) and at
 * which [bitrate] when the sample [event] was taken at [timestamp], for the playback session
 * [playbackSessionId] and the user interaction [interactionId].
 *
 * [extraData] travels with the sample inside the SDK only; it is not part of the JSON.
 */
@JsonClass(generateAdapter = true)
data class StreamSampleTelemetryData(
    val playbackSessionId: String,
    val interactionId: String?,
    val playHead: Long,
    val bitrate: Long? = null,
    @Transient val extraData: Map<String, Any?> = emptyMap(),
    val timestamp: Long,
    val event: String,
)
