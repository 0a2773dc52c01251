/*
 * Wraps a Bindings receiver as a function of one TrackList, handing each list unchanged to
 * onSelectedTracksChanged, the same input type OnNewTrackList takes.
 */
package com.fentatia.player.bindings

import com.fentatia.player.tracks.TrackList

internal class OnSelectedTracksChanged(receiver: Object) : Function1<TrackList, Unit> {

    private val inner = receiver as Bindings

    override fun invoke(trackList: TrackList) {
        inner.onSelectedTracksChanged(trackList)
    }
}
