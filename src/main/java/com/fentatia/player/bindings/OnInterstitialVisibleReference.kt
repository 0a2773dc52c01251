/*
 * Binds onInterstitialVisible as a function of Boolean?; the descriptor uses the boxed
 * java/lang/Boolean rather than Z, so a null isVisible is passed through unchanged.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnInterstitialVisibleReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onInterstitialVisible",
    "onInterstitialVisible(Ljava/lang/Boolean;)V", 0
), Function1<Boolean?, Any?> {
    override fun invoke(isVisible: Boolean?) = (receiver as Bindings).onInterstitialVisible(isVisible)
}
