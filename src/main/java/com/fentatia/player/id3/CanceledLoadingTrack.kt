/*
 * Passes the track pair from each canceled load to bindings.onCanceledLoadingTrack, exposed as a
 * Function1 for use as a callback.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings
import com.fentatia.player.player.tracks.MediaSourceEvents

internal class CanceledLoadingTrack(private val bindings: Bindings) : Function1<MediaSourceEvents.TrackPair, Unit> {
    override operator fun invoke(trackPair: MediaSourceEvents.TrackPair) {
        bindings.onCanceledLoadingTrack(trackPair)
    }
}
