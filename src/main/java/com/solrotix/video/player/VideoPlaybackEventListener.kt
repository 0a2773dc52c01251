/*
 * Callbacks a video player sends its host for errors, playback start and end, buffering, aspect
 * ratio and keeping the screen on, where onMediaStarted defaults to doing nothing.
 */
package com.solrotix.video.player

interface VideoPlaybackEventListener {
    fun displayError()
    fun displayError(playbackError: String?)
    fun displayNetworkError()
    fun isActivityActive(): Boolean
    fun getMediaId(): String
    fun onMediaStarted() = Unit
    fun onPlaybackStarted()
    fun playbackEnded()
    fun toggleVideoBuffering(show: Boolean)
    fun updateAspectRatio(videoAspectRatio: Float)
    fun updateScreenState(keepScreenOn: Boolean)
}
