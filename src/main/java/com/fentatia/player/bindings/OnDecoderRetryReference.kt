/*
 * Adapts onDecoderRetry of a bound receiver to Function1 of Pair<Int, Int>; the JVM descriptor
 * names only kotlin/Pair because the Int type arguments are erased.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnDecoderRetryReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onDecoderRetry",
    "onDecoderRetry(Lkotlin/Pair;)V", 0
), Function1<Pair<Int, Int>, Any?> {
    override fun invoke(numberOfRetriesAndTimeMs: Pair<Int, Int>) = (receiver as Bindings).onDecoderRetry(numberOfRetriesAndTimeMs)
}
