/*
 * Adapts Bindings.onPipModeChanged as a one-argument function reference that forwards a Boolean.
 * The receiver must be a Bindings, or invoke's cast throws ClassCastException.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Receives when PiP mode changes.
 */
internal class OnPipModeChangedReference(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, Bindings::class.java, "onPipModeChanged", "onPipModeChanged(Z)V", 0), Function1<Boolean, Any?> {
    override fun invoke(inPip: Boolean) {
        (receiver as Bindings).onPipModeChanged(inPip)
    }
}
