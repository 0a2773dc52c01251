package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

/**
 * Settings of a playback session: how often, in seconds, a heartbeat is sent while playing.
 */
@JsonClass(generateAdapter = true)
data class PlaybackSessionConfiguration(
    val heartbeatIntervalSeconds: Long = 30,
)
