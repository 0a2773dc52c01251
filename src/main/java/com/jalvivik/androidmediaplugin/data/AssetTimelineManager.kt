package com.jalvivik.androidmediaplugin.data

/**
 * The position and duration of the asset (ad) timeline.
 */
interface AssetTimelineManager {
    /** Position in milliseconds. */
    val positionMs: Long
    /** Duration in milliseconds. */
    val durationMs: Long
}
