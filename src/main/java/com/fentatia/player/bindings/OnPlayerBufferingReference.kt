/*
 * Turns a receiver's onPlayerBuffering into a one-argument function on BufferEvent; the stored
 * receiver is cast to Bindings on every call, so a wrong receiver fails only when invoked.
 */
package com.fentatia.player.bindings

import com.fentatia.player.delegates.buffer.BufferEvent
import kotlin.jvm.internal.FunctionReferenceImpl

// Buffer Events
internal class OnPlayerBufferingReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onPlayerBuffering",
    "onPlayerBuffering(Lcom/fentatia/player/delegates/buffer/BufferEvent;)V", 0
), Function1<BufferEvent, Any?> {
    override fun invoke(bufferEvent: BufferEvent) = (receiver as Bindings).onPlayerBuffering(bufferEvent)
}
