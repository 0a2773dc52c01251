package com.jalvivik.androidmediaplugin.data

/**
 * States a playback session reports to its listeners.
 */
enum class PlayState {
    Starting,
    Playing,
    Paused,
    Buffering,
    Closing
}
