package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Receives on total buffered duration
 */
internal class OnTotalBufferedDurationChangedReference(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, Bindings::class.java, "onTotalBufferedDurationChanged", "onTotalBufferedDurationChanged(J)V", 0), Function1<Long, Any?> {
    /**
     * The Long is forwarded as a primitive, matching the J in the descriptor.
     */
    override fun invoke(duration: Long) {
        (receiver as Bindings).onTotalBufferedDurationChanged(duration)
    }
}
