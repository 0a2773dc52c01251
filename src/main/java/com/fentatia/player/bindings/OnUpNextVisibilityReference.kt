package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Z marks a primitive boolean, so shouldBeVisible can never be null here.
 */
internal class OnUpNextVisibilityReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onUpNextVisibility",
    "onUpNextVisibility(Z)V", 0
), Function1<Boolean, Any?> {
    override fun invoke(shouldBeVisible: Boolean) = (receiver as Bindings).onUpNextVisibility(shouldBeVisible)
}
