/*
 * Wraps a receiver's onOrientationChanged as Function1<Int>; the int orientation is forwarded as
 * received, and no range check is made here.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnOrientationChangedReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onOrientationChanged",
    "onOrientationChanged(I)V", 0
), Function1<Int, Any?> {
    override fun invoke(orientation: Int) = (receiver as Bindings).onOrientationChanged(orientation)
}
