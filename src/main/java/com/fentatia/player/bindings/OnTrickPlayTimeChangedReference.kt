package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Receives when trick play time changes.
 */
internal class OnTrickPlayTimeChangedReference(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, Bindings::class.java, "onTrickPlayTimeChanged", "onTrickPlayTimeChanged(J)V", 0), Function1<Long, Any?> {
    /**
     * The time is forwarded without conversion, in whatever unit the caller supplied.
     */
    override fun invoke(time: Long) {
        (receiver as Bindings).onTrickPlayTimeChanged(time)
    }
}
