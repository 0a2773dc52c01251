/*
 * Holds the media tracking flags and the state code without any logic. The state starts at
 * NOT_INITIATED. AbstractVisionAnalyticsComponent writes the literal codes 0, 2, 3 and 4, which
 * equal the constants below, and nothing here synchronizes access across threads.
 */
package com.evtetec.data.analytics.mediatracking

internal class VideoStateTracker {
    private var videoBuffering = false
    private var videoAdPlaying = false
    private var videoAdSessionValid = false
    private var videoPlaying = false
    private var videoCurrentState: Int = NOT_INITIATED

    fun isVideoBuffering() = videoBuffering
    fun setVideoBuffering(value: Boolean) { videoBuffering = value }
    fun isVideoAdPlaying() = videoAdPlaying
    fun setVideoAdPlaying(value: Boolean) { videoAdPlaying = value }
    fun isVideoAdSessionValid() = videoAdSessionValid
    fun setVideoAdSessionValid(value: Boolean) { videoAdSessionValid = value }
    fun isVideoPlaying() = videoPlaying
    fun setVideoPlaying(value: Boolean) { videoPlaying = value }
    fun getVideoCurrentState() = videoCurrentState
    fun setVideoCurrentState(value: Int) { videoCurrentState = value }
}

internal const val NOT_INITIATED = 0
internal const val PLAYING = 2
internal const val PAUSED = 3
internal const val STOPPED = 4
