/*
 * Adapts Bindings.onPlayPauseRequested as a one-argument function reference that forwards a
 * Boolean. The receiver must be a Bindings, or invoke's cast throws ClassCastException.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Receives when play or pause has been requested.
 */
internal class OnPlayPauseRequestedReference(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, Bindings::class.java, "onPlayPauseRequested", "onPlayPauseRequested(Z)V", 0), Function1<Boolean, Any?> {
    override fun invoke(play: Boolean) {
        (receiver as Bindings).onPlayPauseRequested(play)
    }
}
