package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Playback ended event data that should be sent to the QoS backend.
 */
@Keep
@JsonClass(generateAdapter = true)
data class PlaybackEndedEventData(
    override val playbackSessionId: String?,
    val playhead: Long,
    val cause: PlaybackEndCause?,
    val error: PlaybackError? = null,
    val errorDetail: String? = null,
    val cdnRequestedTrail: List<String>? = null,
    val cdnFailedTrail: List<String>? = null,
    val cdnFallbackCount: Int = 0,
    val isCdnFallback: Boolean? = null
) : BaseQosClientData
