/*
 * Adapts Bindings.onRequestControlsVisibility as a one-argument function reference. The superclass
 * receives its name and JVM signature, and invoke forwards a ControlVisibilityAction that may be
 * null.
 */
package com.fentatia.player.bindings

import com.fentatia.player.ControlVisibilityAction
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Receives when there is a controls visibility request.
 */
internal class OnRequestControlsVisibilityReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onRequestControlsVisibility",
    "onRequestControlsVisibility(Lcom/fentatia/player/ControlVisibilityAction;)V",
    0,
), Function1<ControlVisibilityAction?, Any?> {
    /**
     * The receiver must be a Bindings; any other object makes the cast throw ClassCastException.
     */
    override fun invoke(action: ControlVisibilityAction?) {
        (receiver as Bindings).onRequestControlsVisibility(action)
    }
}
