package com.jalvivik.androidmediaplugin.data

/**
 * The position and duration of the main content timeline.
 */
interface PlaybackTimelineManager {
    /** Position in milliseconds. */
    val positionMs: Long
    /** Duration in milliseconds. */
    val durationMs: Long
}
