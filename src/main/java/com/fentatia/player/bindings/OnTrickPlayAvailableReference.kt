package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Receives when trick play availability changes.
 */
internal class OnTrickPlayAvailableReference(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, Bindings::class.java, "onTrickPlayAvailable", "onTrickPlayAvailable(Z)V", 0), Function1<Boolean, Any?> {
    /**
     * Availability is forwarded as is; repeated values are not filtered out here.
     */
    override fun invoke(available: Boolean) {
        (receiver as Bindings).onTrickPlayAvailable(available)
    }
}
