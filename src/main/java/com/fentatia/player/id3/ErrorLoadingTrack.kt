/*
 * Wraps bindings.onErrorLoadingTrack as a Function1, sending along the track pair of each failed
 * load unchanged.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings
import com.fentatia.player.player.tracks.MediaSourceEvents

internal class ErrorLoadingTrack(private val bindings: Bindings) : Function1<MediaSourceEvents.TrackPair, Unit> {
    override operator fun invoke(trackPair: MediaSourceEvents.TrackPair) {
        bindings.onErrorLoadingTrack(trackPair)
    }
}
