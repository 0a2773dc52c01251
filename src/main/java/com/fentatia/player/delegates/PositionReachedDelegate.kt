/*
 * Keeps position markers sorted by time and raises positionMarkerReached once for each marker that
 * playback time passes, then drops those flagged clearWhenReached. All work is driven by the event
 * subscriptions made during construction. A seek re-arms the markers at or after the new position,
 * and new media empties the tree.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint

import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer
import com.fentatia.player.util.PositionMarker
import com.fentatia.player.util.TimePair

import java.util.ArrayList
import java.util.TreeMap

class PositionReachedDelegate(private val player: VideoPlayer,
                              private val events: PlayerEvents) : ControllerDelegate {

    /**
     * Each key is a timeMs and holds every marker at that time; keys with empty lists are removed,
     * so range views only return real markers.
     */
    val markerTree = TreeMap<Long, MutableList<PositionMarker>>()

    init {
        subscribeToEvents()
    }

    @SuppressLint("CheckResult")
    fun subscribeToEvents() {
        events.onResetForNewMedia().subscribe { onResetDelegateState() }
        events.onPositionMarkerSet().subscribe { onNewPositionMarker(it) }
        events.onPositionMarkerClear().subscribe { clearPositionMarker(it) }
        events.onTimeChanged().distinctUntilChanged().subscribe { onTimeChanged(it) }
        events.onSeek().subscribe { onSeek(it) }
    }

    fun onTimeChanged(time: Long) {
        // Ad playback and negative times are ignored, so no marker fires during an ad.
        if (player.isPlayingAd || time < 0) {
            return
        }
        // Removals wait until the loop ends, because clearPositionMarker changes the tree and
        // lists being iterated.
        val toRemove = ArrayList<PositionMarker>()

        // Both bounds are inclusive, so at time 5000 a marker at 0 or at exactly 5000 fires, while
        // one at 5001 waits.
        markerTree.subMap(0L, true, time, true).entries.forEach { entry ->
            entry.value.forEach { marker ->
                if (!marker.crossed) {
                    events.positionMarkerReached(marker)
                    if (marker.clearWhenReached) {
                        toRemove.add(marker)
                    }
                    // A crossed marker stays silent until a seek to or before its time re-arms it,
                    // or until it is added again.
                    marker.crossed = true
                }
            }
        }

        toRemove.forEach { clearPositionMarker(it) }
    }

    // Markers at or after the new position can be reached again
    fun onSeek(timePair: TimePair) {
        // After a seek from 6000 back to 4000, markers at 4000 and later fire again, but one at
        // 3000 stays crossed.
        val subMap = markerTree.tailMap(timePair.newTime)
        subMap.entries.forEach { entry ->
            entry.value.forEach { marker ->
                marker.crossed = false
            }
        }
    }

    fun onNewPositionMarker(marker: PositionMarker) {
        // A marker added again is re-armed.
        marker.crossed = false
        if (markerTree.containsKey(marker.timeMs).not()) {
            markerTree[marker.timeMs] = mutableListOf(marker)
        } else {
            markerTree[marker.timeMs]?.add(marker)
        }
    }

    fun clearPositionMarker(marker: PositionMarker) {
        val list = markerTree[marker.timeMs]
        list?.let { markerList ->
            markerList.remove(marker)
            // Empty lists are dropped to keep the tree holding only times that have markers.
            if (markerList.isEmpty()) {
                markerTree.remove(marker.timeMs)
            }
        }
    }

    fun onResetDelegateState() {
        markerTree.clear()
    }
}
