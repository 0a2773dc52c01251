/*
 * Pairs an interstitial session with its resolve and start positions in milliseconds; crossed is
 * the only mutable field.
 */
package com.fentatia.player.util

import com.jalvivik.androidmediaplugin.InterstitialSession

data class InterstitialPositionMarker (
    val resolvePositionMs: Long,
    val startPositionMs: Long,
    val interstitialSession: InterstitialSession,
    var crossed: Boolean = false
)
