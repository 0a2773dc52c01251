/*
 * Presents a receiver's onSeekBarEvent as a one-argument function on SeekBarEvent, so the bound
 * Bindings method can be passed wherever a Function1 is expected.
 */
package com.fentatia.player.bindings

import com.fentatia.player.delegates.seek.SeekBarEvent
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnSeekBarEventReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onSeekBarEvent",
    "onSeekBarEvent(Lcom/fentatia/player/delegates/seek/SeekBarEvent;)V", 0
), Function1<SeekBarEvent, Any?> {
    override fun invoke(seekBarEvent: SeekBarEvent) = (receiver as Bindings).onSeekBarEvent(seekBarEvent)
}
