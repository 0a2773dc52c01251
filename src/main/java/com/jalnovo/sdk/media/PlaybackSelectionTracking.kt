package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Playback selection tracking data, holding the playback session id.
 */
@Keep
@JsonClass(generateAdapter = true)
data class PlaybackSelectionTracking(
        val playbackSessionId: String?
)
