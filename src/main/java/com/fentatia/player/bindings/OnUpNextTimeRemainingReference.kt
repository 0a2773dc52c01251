/*
 * Wraps onUpNextTimeRemaining of a bound receiver as a one-argument function; the long
 * timeRemaining is forwarded without any check on its sign.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnUpNextTimeRemainingReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onUpNextTimeRemaining",
    "onUpNextTimeRemaining(J)V", 0
), Function1<Long, Any?> {
    override fun invoke(timeRemaining: Long) = (receiver as Bindings).onUpNextTimeRemaining(timeRemaining)
}
