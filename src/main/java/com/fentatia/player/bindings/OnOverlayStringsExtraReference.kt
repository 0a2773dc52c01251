package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * overlayStringsExtra is nullable, so onOverlayStringsExtra must accept a null String.
 */
internal class OnOverlayStringsExtraReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onOverlayStringsExtra",
    "onOverlayStringsExtra(Ljava/lang/String;)V", 0
), Function1<String?, Any?> {
    override fun invoke(overlayStringsExtra: String?) = (receiver as Bindings).onOverlayStringsExtra(overlayStringsExtra)
}
