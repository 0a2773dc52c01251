/*
 * Lifecycle states of a playback session, from initialized to ended.
 */
package com.solrotix.analytics.tracker.nielsen.video.model

internal enum class State {
    INITIALIZED,
    STARTED,
    PLAYING,
    PAUSED,
    STOPPED,
    ENDED
}
