/*
 * Wraps a bound onAudioBufferCounterOutOfSync call as a one-argument function, passing the
 * receiver, owner class Bindings, name and JVM signature to FunctionReferenceImpl.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnAudioBufferCounterOutOfSyncReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onAudioBufferCounterOutOfSync",
    "onAudioBufferCounterOutOfSync(D)V", 0
), Function1<Double, Any?> {
    override fun invoke(audioBufferCounterOutOfSyncFrac: Double) = (receiver as Bindings).onAudioBufferCounterOutOfSync(audioBufferCounterOutOfSyncFrac)
}
