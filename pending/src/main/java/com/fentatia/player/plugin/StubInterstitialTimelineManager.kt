package com.fentatia.player.plugin

import com.jalvivik.androidmediaplugin.data.InterstitialTimelineManager

/**
 * All APIs use milliseconds
 */
internal object StubInterstitialTimelineManager : InterstitialTimelineManager {
    /**
     * Always returns -1 for both values; no timeline is tracked here.
     */
    override fun getPositionMs(): Long = -1
    override fun getDurationMs(): Long = -1
}
