/*
 * Adapts Bindings.onShouldContinueBufferingSegments as a one-argument function reference that
 * forwards a Boolean. The superclass receives its name and JVM signature, and the receiver must be
 * a Bindings or the cast throws ClassCastException.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Receives whether the player should continue buffering segments.
 */
internal class OnShouldContinueBufferingSegmentsReference(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, Bindings::class.java, "onShouldContinueBufferingSegments", "onShouldContinueBufferingSegments(Z)V", 0), Function1<Boolean, Any?> {
    override fun invoke(shouldContinue: Boolean) {
        (receiver as Bindings).onShouldContinueBufferingSegments(shouldContinue)
    }
}
