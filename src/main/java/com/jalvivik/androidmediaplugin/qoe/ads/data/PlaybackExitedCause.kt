/*
 * Gives five reasons playback ended, such as an app exit, the user, the end of the content or an
 * error.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.data

enum class PlaybackExitedCause {
    applicationExit,
    applicationBackground,
    user,
    playedToEnd,
    error
}
