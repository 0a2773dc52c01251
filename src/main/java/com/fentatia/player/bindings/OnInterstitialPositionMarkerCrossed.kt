/*
 * Lets Bindings serve as an (InterstitialPositionMarker) -> Unit callback by passing each marker
 * unchanged to onInterstitialPositionMarkerCrossed.
 */
package com.fentatia.player.bindings

import com.fentatia.player.util.InterstitialPositionMarker

@Suppress("RemoveExplicitTypeArguments")
internal class OnInterstitialPositionMarkerCrossed(private val bindings: Bindings) : (InterstitialPositionMarker) -> Unit {
    override fun invoke(marker: InterstitialPositionMarker) {
        bindings.onInterstitialPositionMarkerCrossed(marker)
    }
}
