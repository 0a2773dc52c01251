/*
 * Enumerates the playback display states fullScreen, pip and windowed.
 */
package com.jalnovo.sdk.media.qoe

enum class PlaybackMode {
    fullScreen,
    pip,
    windowed
}
