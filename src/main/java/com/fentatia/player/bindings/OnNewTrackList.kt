package com.fentatia.player.bindings

import com.fentatia.player.tracks.TrackList

internal class OnNewTrackList(receiver: Object) : Function1<TrackList, Unit> {

    /**
     * Like every class in this package, receiver must be a Bindings or construction fails.
     */
    private val inner = receiver as Bindings

    override fun invoke(trackList: TrackList) {
        inner.onNewTrackList(trackList)
    }
}
