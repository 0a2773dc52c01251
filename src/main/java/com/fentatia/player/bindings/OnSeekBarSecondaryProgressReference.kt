/*
 * Binds onSeekBarSecondaryProgress as a one-argument function of Long; bufferedMs is passed
 * straight through, and J in the descriptor marks a primitive long.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnSeekBarSecondaryProgressReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onSeekBarSecondaryProgress",
    "onSeekBarSecondaryProgress(J)V", 0
), Function1<Long, Any?> {
    override fun invoke(bufferedMs: Long) = (receiver as Bindings).onSeekBarSecondaryProgress(bufferedMs)
}
