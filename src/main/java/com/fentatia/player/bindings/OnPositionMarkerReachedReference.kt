/*
 * Adapts Bindings.onPositionMarkerReached as a one-argument function reference. The superclass
 * receives its name and JVM signature, and invoke forwards a marker that may be null.
 */
package com.fentatia.player.bindings

import com.fentatia.player.util.PositionMarker
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Receives when a position marker has been reached.
 */
internal class OnPositionMarkerReachedReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onPositionMarkerReached",
    "onPositionMarkerReached(Lcom/fentatia/player/util/PositionMarker;)V",
    0,
), Function1<PositionMarker?, Any?> {
    /**
     * The receiver must be a Bindings; any other object makes the cast throw ClassCastException.
     */
    override fun invoke(marker: PositionMarker?) {
        (receiver as Bindings).onPositionMarkerReached(marker)
    }
}
