package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Receives on shutter view state change.
 */
internal class OnShutterViewVisibleReference(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, Bindings::class.java, "onShutterViewVisible", "onShutterViewVisible(Z)V", 0), Function1<Boolean, Any?> {
    /**
     * Receiver must be Bindings, or the cast throws ClassCastException at call time.
     */
    override fun invoke(visible: Boolean) {
        (receiver as Bindings).onShutterViewVisible(visible)
    }
}
