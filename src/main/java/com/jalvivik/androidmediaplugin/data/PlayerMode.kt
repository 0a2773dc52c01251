package com.jalvivik.androidmediaplugin.data

/**
 * How the player is shown.
 */
enum class PlayerMode {
    FullScreen
}
