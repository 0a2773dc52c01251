/*
 * Adapts a receiver's onFormatChanged to a one-argument function taking
 * MediaSourceEvents.TrackPair, which the descriptor writes with '$' because it is a nested class.
 */
package com.fentatia.player.bindings

import com.fentatia.player.player.tracks.MediaSourceEvents
import kotlin.jvm.internal.FunctionReferenceImpl

// Format changed
internal class OnFormatChangedReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onFormatChanged",
    "onFormatChanged(Lcom/fentatia/player/player/tracks/MediaSourceEvents\$TrackPair;)V", 0
), Function1<MediaSourceEvents.TrackPair, Any?> {
    override fun invoke(trackPair: MediaSourceEvents.TrackPair) = (receiver as Bindings).onFormatChanged(trackPair)
}
