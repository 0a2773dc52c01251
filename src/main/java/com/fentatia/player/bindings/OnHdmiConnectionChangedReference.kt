/*
 * Adapts Bindings.onHdmiConnectionChanged as a one-argument function reference that forwards a
 * Boolean. The receiver must be a Bindings, or invoke's cast throws ClassCastException.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Receives on HDMI connection state change.
 */
internal class OnHdmiConnectionChangedReference(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, Bindings::class.java, "onHdmiConnectionChanged", "onHdmiConnectionChanged(Z)V", 0), Function1<Boolean, Any?> {
    override fun invoke(connected: Boolean) {
        (receiver as Bindings).onHdmiConnectionChanged(connected)
    }
}
