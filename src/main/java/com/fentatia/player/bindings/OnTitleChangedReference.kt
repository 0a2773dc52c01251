package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Receives when a title changes.
 */
internal class OnTitleChangedReference(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, Bindings::class.java, "onTitleChanged", "onTitleChanged(Ljava/lang/String;)V", 0), Function1<String?, Any?> {
    /**
     * Receiver must be Bindings or the cast throws; null titles pass through unchanged.
     */
    override fun invoke(title: String?) {
        (receiver as Bindings).onTitleChanged(title)
    }
}
