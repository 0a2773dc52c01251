/*
 * Converts media3 player values to SDK ones: a player state plus the play-when-ready flag becomes
 * a PlaybackState, and a Format id yields an audio name.
 */
package com.jalnovo.sdk.media.adapters

import androidx.media3.common.Format
import androidx.media3.common.Player
import com.jalnovo.sdk.media.qoe.PlaybackState

/**
 * Maps a player playback state to the SDK playback state.
 */
internal fun Int.toSdkPlaybackState(playWhenReady: Boolean): PlaybackState {
    return when (this) {
        Player.STATE_BUFFERING -> PlaybackState.buffering
        Player.STATE_READY -> {
            if (playWhenReady) PlaybackState.playing else PlaybackState.paused
        }
        Player.STATE_IDLE -> PlaybackState.paused
        Player.STATE_ENDED -> PlaybackState.finished
        else -> if (playWhenReady) PlaybackState.playing else PlaybackState.paused
    }
}

internal fun Format?.getPQoEAudioName(): String {
    // Takes the text after the first ':', so "a:en" gives "en"; a null format, a null id or an id
    // without ':' gives "unknown".
    return this?.id?.takeIf { it.contains(':') }?.substringAfter(':') ?: "unknown"
}
