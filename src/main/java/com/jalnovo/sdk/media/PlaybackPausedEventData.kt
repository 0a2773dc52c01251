package com.jalnovo.sdk.media

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * A model representing the data for a PlaybackPaused event
 * @param playbackSessionId the QoS playback session identifier
 * @param cause the cause of the paused state
 */
@Keep
@JsonClass(generateAdapter = true)
data class PlaybackPausedEventData(
    override val playbackSessionId: String?,
    val cause: PlaybackPausedCause? = PlaybackPausedCause.user
) : BaseQosClientData
