package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Receives when there is a jump seek amount change.
 */
internal class OnJumpSeekAmountChangedReference(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, Bindings::class.java, "onJumpSeekAmountChanged", "onJumpSeekAmountChanged(I)V", 0), Function1<Int, Any?> {
    /**
     * The amount is forwarded as received, with no range check or unit conversion here.
     */
    override fun invoke(amount: Int) {
        (receiver as Bindings).onJumpSeekAmountChanged(amount)
    }
}
