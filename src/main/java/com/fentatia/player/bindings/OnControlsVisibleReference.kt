/*
 * Exposes onControlsVisible of a bound receiver as Function1<Boolean>; invoke casts that receiver
 * to Bindings, so a receiver of any other type throws ClassCastException.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnControlsVisibleReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onControlsVisible",
    "onControlsVisible(Z)V", 0
), Function1<Boolean, Any?> {
    override fun invoke(isVisible: Boolean) = (receiver as Bindings).onControlsVisible(isVisible)
}
