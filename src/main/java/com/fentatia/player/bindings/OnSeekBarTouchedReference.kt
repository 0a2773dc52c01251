/*
 * Adapts onSeekBarTouched to Function1<Boolean?>; the boxed java/lang/Boolean descriptor allows a
 * null isTouched, which is forwarded unchanged.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnSeekBarTouchedReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onSeekBarTouched",
    "onSeekBarTouched(Ljava/lang/Boolean;)V", 0
), Function1<Boolean?, Any?> {
    override fun invoke(isTouched: Boolean?) = (receiver as Bindings).onSeekBarTouched(isTouched)
}
