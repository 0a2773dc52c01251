package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Receives when player waits for user interaction.
 */
internal class OnWaitingForUserInteractionReference(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, Bindings::class.java, "onWaitingForUserInteraction", "onWaitingForUserInteraction(Z)V", 0), Function1<Boolean, Any?> {
    /**
     * Both entering and leaving the waiting state are forwarded through this same call.
     */
    override fun invoke(waiting: Boolean) {
        (receiver as Bindings).onWaitingForUserInteraction(waiting)
    }
}
