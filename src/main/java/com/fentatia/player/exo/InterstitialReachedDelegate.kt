package com.fentatia.player.exo

import android.annotation.SuppressLint
import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.util.InterstitialPositionMarker
import com.fentatia.player.util.TimePair
import java.util.TreeMap

/**
 * Reports each interstitial position marker once when playback reaches its resolve position
 * ([PlayerEvents.interstitialMarkerCrossed]); a jump forward reports every marker it passed. A seek
 * back makes the markers after the new position reachable again. Nothing is reported while an ad
 * plays, and new media clears the markers.
 */
class InterstitialReachedDelegate(
    private val player: VideoPlayer,
    private val events: PlayerEvents
) : ControllerDelegate {

    val markerTree = TreeMap<Long, MutableList<InterstitialPositionMarker>>()

    init {
        subscribeToEvents()
    }

    @SuppressLint("CheckResult")
    fun subscribeToEvents() {
        events.onResetForNewMedia().subscribe { markerTree.clear() }
        events.onInterstitialPositionMarkerSet().subscribe { onNewMarker(it) }
        events.onTimeChanged().distinctUntilChanged().subscribe { onTimeChanged(it) }
        events.onSeek().subscribe { onSeek(it) }
    }

    fun onNewMarker(marker: InterstitialPositionMarker) {
        marker.crossed = false
        markerTree.getOrPut(marker.resolvePositionMs) { mutableListOf() }.add(marker)
    }

    fun onTimeChanged(time: Long) {
        if (player.isPlayingAd || time < 0) return
        markerTree.subMap(0L, true, time, true).values.forEach { markers ->
            markers.forEach { marker ->
                if (!marker.crossed) {
                    marker.crossed = true
                    events.interstitialMarkerCrossed(marker)
                }
            }
        }
    }

    fun onSeek(timePair: TimePair) {
        markerTree.tailMap(timePair.newTime).values.forEach { markers ->
            markers.forEach { it.crossed = false }
        }
    }
}
