/*
 * Presents a receiver's onEndTimeOffsetMs as a one-argument function taking a Long; J in the
 * descriptor is the JVM code for long.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnEndTimeOffsetMsReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onEndTimeOffsetMs",
    "onEndTimeOffsetMs(J)V", 0
), Function1<Long, Any?> {
    override fun invoke(endTimeOffsetMs: Long) = (receiver as Bindings).onEndTimeOffsetMs(endTimeOffsetMs)
}
