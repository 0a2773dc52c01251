/*
 * Adapts Bindings.onDroppedDecodeBuffers as a one-argument function reference that forwards an Int
 * count. The receiver must be a Bindings, or invoke's cast throws ClassCastException.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Receives when decoded buffers are dropped.
 */
internal class OnDroppedDecodeBuffersReference(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, Bindings::class.java, "onDroppedDecodeBuffers", "onDroppedDecodeBuffers(I)V", 0), Function1<Int, Any?> {
    override fun invoke(count: Int) {
        (receiver as Bindings).onDroppedDecodeBuffers(count)
    }
}
