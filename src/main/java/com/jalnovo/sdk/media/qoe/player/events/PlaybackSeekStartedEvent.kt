/*
 * Holds player data for a starting seek, adding an optional seek size to the distance.
 */
package com.jalnovo.sdk.media.qoe.player.events

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdMetadata
import com.jalnovo.sdk.media.PlaybackSeekCause
import com.jalnovo.sdk.media.qoe.PlayerSeekDirection

/**
 * The private adMetadata still takes part in equality and toString.
 */
data class PlaybackSeekStartedEvent(
    val cause: PlaybackSeekCause,
    val playerSeekDirection: PlayerSeekDirection,
    val seekDistance: Long,
    val seekSize: Long?,
    private val adMetadata: AdMetadata?,
)
