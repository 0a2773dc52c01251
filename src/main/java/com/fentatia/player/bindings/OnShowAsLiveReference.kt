/*
 * Binds a receiver's onShowAsLive as a one-argument function of a primitive boolean, which is the
 * Z in its descriptor.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnShowAsLiveReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onShowAsLive",
    "onShowAsLive(Z)V", 0
), Function1<Boolean, Any?> {
    override fun invoke(isLive: Boolean) = (receiver as Bindings).onShowAsLive(isLive)
}
