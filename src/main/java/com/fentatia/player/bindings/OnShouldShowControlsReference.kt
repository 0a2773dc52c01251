/*
 * Wraps onShouldShowControls of a bound receiver as Function1<Boolean>; invoke casts the receiver
 * to the non-null Bindings type, so a null receiver makes the call throw.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnShouldShowControlsReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onShouldShowControls",
    "onShouldShowControls(Z)V", 0
), Function1<Boolean, Any?> {
    override fun invoke(shouldShowControls: Boolean) = (receiver as Bindings).onShouldShowControls(shouldShowControls)
}
