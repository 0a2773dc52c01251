package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Receives when download speed is marked slow.
 */
internal class OnSlowDownloadReference(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, Bindings::class.java, "onSlowDownload", "onSlowDownload(Z)V", 0), Function1<Boolean, Any?> {
    /**
     * Both slow and recovered states are forwarded; the receiver cast must succeed.
     */
    override fun invoke(slow: Boolean) {
        (receiver as Bindings).onSlowDownload(slow)
    }
}
