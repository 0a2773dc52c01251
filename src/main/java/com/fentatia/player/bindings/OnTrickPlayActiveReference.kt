package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Receives trick play state changes.
 */
internal class OnTrickPlayActiveReference(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, Bindings::class.java, "onTrickPlayActive", "onTrickPlayActive(Z)V", 0), Function1<Boolean, Any?> {
    /**
     * Repeated true or false values are all forwarded; nothing is deduplicated here.
     */
    override fun invoke(active: Boolean) {
        (receiver as Bindings).onTrickPlayActive(active)
    }
}
