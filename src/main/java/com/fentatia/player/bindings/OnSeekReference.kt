/*
 * Adapts Bindings.onSeek as a one-argument function reference that forwards a TimePair, which may
 * be null. The receiver must be a Bindings, or invoke's cast throws ClassCastException.
 */
package com.fentatia.player.bindings

import com.fentatia.player.util.TimePair
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Receives on seek.
 */
internal class OnSeekReference(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, Bindings::class.java, "onSeek", "onSeek(Lcom/fentatia/player/util/TimePair;)V", 0), Function1<TimePair?, Any?> {
    override fun invoke(pair: TimePair?) {
        (receiver as Bindings).onSeek(pair)
    }
}
