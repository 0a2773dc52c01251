/*
 * Exposes a receiver's onStartTimeOffsetMs as Function1<Long>; each call forwards
 * startTimeOffsetMs unchanged to the receiver cast as Bindings.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnStartTimeOffsetMsReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onStartTimeOffsetMs",
    "onStartTimeOffsetMs(J)V", 0
), Function1<Long, Any?> {
    override fun invoke(startTimeOffsetMs: Long) = (receiver as Bindings).onStartTimeOffsetMs(startTimeOffsetMs)
}
