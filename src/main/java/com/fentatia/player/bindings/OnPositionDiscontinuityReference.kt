/*
 * Adapts Bindings.onPositionDiscontinuity as a one-argument function reference. The superclass
 * receives its name and JVM signature, and invoke forwards a PositionDiscontinuity that may be
 * null.
 */
package com.fentatia.player.bindings

import com.fentatia.player.util.PositionDiscontinuity
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Receives on position discontinuity.
 */
internal class OnPositionDiscontinuityReference(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, Bindings::class.java, "onPositionDiscontinuity", "onPositionDiscontinuity(Lcom/fentatia/player/util/PositionDiscontinuity;)V", 0), Function1<PositionDiscontinuity?, Any?> {
    /**
     * The receiver must be a Bindings; any other object makes the cast throw ClassCastException.
     */
    override fun invoke(discontinuity: PositionDiscontinuity?) {
        (receiver as Bindings).onPositionDiscontinuity(discontinuity)
    }
}
