/*
 * Adapts bindings.onActiveInterstitialSessionChanged into a one-argument function, so callers can
 * pass it wherever a Function1 is expected; each call forwards the optional session unchanged.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings
import com.fentatia.player.util.RxOptional
import com.jalvivik.androidmediaplugin.InterstitialSession

internal class ActiveInterstitialSessionChanged(private val bindings: Bindings) : Function1<RxOptional<InterstitialSession>, Unit> {
    override operator fun invoke(interstitialSession: RxOptional<InterstitialSession>) {
        bindings.onActiveInterstitialSessionChanged(interstitialSession)
    }
}
