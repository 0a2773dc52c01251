/*
 * Wraps onSeekBarPositionCommitted of a bound receiver as Function1<Boolean>; the primitive Z in
 * the descriptor means willResume is never null.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnSeekBarPositionCommittedReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onSeekBarPositionCommitted",
    "onSeekBarPositionCommitted(Z)V", 0
), Function1<Boolean, Any?> {
    override fun invoke(willResume: Boolean) = (receiver as Bindings).onSeekBarPositionCommitted(willResume)
}
