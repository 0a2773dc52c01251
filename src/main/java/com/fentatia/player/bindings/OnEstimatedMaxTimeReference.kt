/*
 * Wraps onEstimatedMaxTime of a bound receiver as Function1<Long>; each invoke casts the receiver
 * to Bindings and then forwards the value unchanged.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnEstimatedMaxTimeReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onEstimatedMaxTime",
    "onEstimatedMaxTime(J)V", 0
), Function1<Long, Any?> {
    override fun invoke(estimatedMaxTime: Long) = (receiver as Bindings).onEstimatedMaxTime(estimatedMaxTime)
}
