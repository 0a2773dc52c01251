package com.fentatia.player.plugin

import com.jalvivik.androidmediaplugin.Interstitial
import com.jalvivik.androidmediaplugin.InterstitialSession

/**
 * Any [InterstitialSession]s that are not [interstitialSession] get skipped.
 */
internal fun skipAllBut(map: Map<Interstitial, BtmpInterstitialSession>, interstitialSession: InterstitialSession) {

    // Skips every session except the given one, which is compared by equality and left untouched.
    map.forEach {
        if (it.value != interstitialSession) {
            it.value.skipInterstitial()
        }
    }
}
