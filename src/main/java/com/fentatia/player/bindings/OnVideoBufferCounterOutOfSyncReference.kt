/*
 * Binds onVideoBufferCounterOutOfSync as Function1<Double>, the video counterpart of the audio
 * reference; D in the descriptor marks a primitive double fraction.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnVideoBufferCounterOutOfSyncReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onVideoBufferCounterOutOfSync",
    "onVideoBufferCounterOutOfSync(D)V", 0
), Function1<Double, Any?> {
    override fun invoke(videoBufferCounterOutOfSyncFrac: Double) = (receiver as Bindings).onVideoBufferCounterOutOfSync(videoBufferCounterOutOfSyncFrac)
}
