package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Playback selection properties: the selection attributes, the tracking data and the
 * optional ad tracking data.
 */
@Keep
@JsonClass(generateAdapter = true)
data class PlaybackSelectionProperties(
        val attributes: PlaybackSelectionAttributes,
        val tracking: PlaybackSelectionTracking,
        val adTracking: PlaybackSelectionAdTracking?
)
