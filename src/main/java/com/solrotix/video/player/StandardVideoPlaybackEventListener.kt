/*
 * Adds session completion and a millisecond position reset to the playback callbacks.
 */
package com.solrotix.video.player

interface StandardVideoPlaybackEventListener : VideoPlaybackEventListener {
    fun onSessionComplete()
    fun resetPlaybackPosition(playerPositionMS: Long)
}
