package com.fentatia.player.plugin

import com.jalvivik.androidmediaplugin.InterstitialSession
import com.jalvivik.androidmediaplugin.data.TimelineMarker

/**
 * responsible for maintaining the marker state
 */
interface TimelineMarkerManager {
    /**
     * returns a [List<TimelineMarker>] snapshot
     */
    val timelineMarkers: List<TimelineMarker>
    /**
     * Creates the underlying seekbar marker, and adds to the list
     */
    fun addTimelineMarker(marker: TimelineMarker)
    /**
     * Removes the [TimelineMarker] and its underlying seekbar marker.
     * Passing [marker] with the same props as a marker added through [addTimelineMarker] will completely remove it.
     */
    fun removeTimelineMarker(marker: TimelineMarker)

    /**
     * Updates the underlying seekbar marker of the marker with the same id as the specified [marker]
     */
    fun updateTimelineMarker(marker: TimelineMarker)

    /**
     * Makes the given session the active one for marker highlighting; null clears the active
     * session.
     */
    fun onScrubbingResult(interstitialSession: InterstitialSession?)

    /**
     * Stops listening for player events; in the default implementation, markers stay in place.
     */
    fun clear()
}
