/*
 * Names the five reasons playback can end, carried by PlaybackEndedEventData.cause.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep

@Keep
enum class PlaybackEndCause {
    applicationExit, applicationBackground, user, playedToEnd, error
}
