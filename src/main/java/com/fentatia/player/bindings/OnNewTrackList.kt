package com.fentatia.player.bindings

import com.fentatia.player.tracks.TrackList

internal class OnNewTrackList(obj: Object) : Function1<TrackList, Unit> {

    /**
     * Like every class in this package, obj must be a Bindings or construction fails.
     */
    private val inner = obj as Bindings

    override fun invoke(trackList: TrackList) {
        inner.onNewTrackList(trackList)
    }
}
