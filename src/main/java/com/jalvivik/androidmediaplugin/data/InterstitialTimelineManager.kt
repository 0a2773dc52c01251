package com.jalvivik.androidmediaplugin.data

/**
 * The timeline of an interstitial; it types the value emitted by InterstitialSession.started.
 */
interface InterstitialTimelineManager {
    /** Position in milliseconds. */
    val positionMs: Long
    /** Duration in milliseconds. */
    val durationMs: Long
}
