/*
 * Adapts Bindings.onInterstitialPositionMarkerSet as a one-argument function reference. The
 * superclass receives its name and JVM signature, and invoke forwards a marker that may be null.
 */
package com.fentatia.player.bindings

import com.fentatia.player.util.InterstitialPositionMarker
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Receives when an interstitial position marker has been set.
 */
internal class OnInterstitialPositionMarkerSetReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onInterstitialPositionMarkerSet",
    "onInterstitialPositionMarkerSet(Lcom/fentatia/player/util/InterstitialPositionMarker;)V",
    0,
), Function1<InterstitialPositionMarker?, Any?> {
    /**
     * The receiver must be a Bindings; any other object makes this cast throw ClassCastException.
     */
    override fun invoke(marker: InterstitialPositionMarker?) {
        (receiver as Bindings).onInterstitialPositionMarkerSet(marker)
    }
}
