/*
 * Lists playback events such as starts, pauses, seeks, rebuffering and bitrate changes; @Keep
 * keeps the names.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep

@Keep
enum class PlaybackActivity {
    ended,
    paused,
    rebufferingEnded,
    rebufferingStarted,
    resumed,
    seekEnded,
    seekStarted,
    started,
    bitrateChanged,
    variantFetched
}
