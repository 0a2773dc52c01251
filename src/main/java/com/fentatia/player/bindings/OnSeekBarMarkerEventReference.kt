package com.fentatia.player.bindings

import com.fentatia.player.seekbar.SeekBarMarkerEvents
import kotlin.jvm.internal.FunctionReferenceImpl

// Seek bar markers
internal class OnSeekBarMarkerEventReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onSeekBarMarkerEvent",
    "onSeekBarMarkerEvent(Lcom/fentatia/player/seekbar/SeekBarMarkerEvents\$MarkerEvent;)V", 0
), Function1<SeekBarMarkerEvents.MarkerEvent, Any?> {
    /**
     * The descriptor writes the nested MarkerEvent with '$'. Each call casts the receiver to
     * Bindings and forwards event unchanged.
     */
    override fun invoke(event: SeekBarMarkerEvents.MarkerEvent) = (receiver as Bindings).onSeekBarMarkerEvent(event)
}
