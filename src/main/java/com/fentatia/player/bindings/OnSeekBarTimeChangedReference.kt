/*
 * Exposes a receiver's onSeekBarTimeChanged as Function1<Long> and forwards timeMs unchanged after
 * casting the receiver to Bindings.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnSeekBarTimeChangedReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onSeekBarTimeChanged",
    "onSeekBarTimeChanged(J)V", 0
), Function1<Long, Any?> {
    override fun invoke(timeMs: Long) = (receiver as Bindings).onSeekBarTimeChanged(timeMs)
}
