package com.evtetec.data.analytics.mediatracking

internal class VideoStateTracker {
    var isVideoBuffering = false
    var isVideoAdPlaying = false
    var isVideoAdSessionValid = false
    var isVideoPlaying = false
    var videoCurrentState: Int = NOT_INITIATED
}

/**
 * The state codes skip 1; videoCurrentState starts at NOT_INITIATED (0).
 */
internal const val NOT_INITIATED = 0
internal const val PLAYING = 2
internal const val PAUSED = 3
internal const val STOPPED = 4
