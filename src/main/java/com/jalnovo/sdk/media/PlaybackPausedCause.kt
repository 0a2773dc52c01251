/*
 * Why playback paused: a user action or the app going to the background.
 */
package com.jalnovo.sdk.media

enum class PlaybackPausedCause {
    user,
    applicationBackgrounded
}
