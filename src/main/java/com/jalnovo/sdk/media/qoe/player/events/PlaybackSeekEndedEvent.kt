/*
 * Holds player data for a finished seek: its cause, direction and distance.
 */
package com.jalnovo.sdk.media.qoe.player.events

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdMetadata
import com.jalnovo.sdk.media.PlaybackSeekCause
import com.jalnovo.sdk.media.qoe.PlayerSeekDirection

/**
 * The private adMetadata still counts in equals, hashCode and toString.
 */
data class PlaybackSeekEndedEvent(
    val cause: PlaybackSeekCause,
    val playerSeekDirection: PlayerSeekDirection,
    val seekDistance: Long,
    private val adMetadata: AdMetadata?,
)
