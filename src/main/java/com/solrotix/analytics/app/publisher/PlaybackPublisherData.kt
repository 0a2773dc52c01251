package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsPublisherData
import java.util.concurrent.TimeUnit

/**
 * Each field is a function, so values such as currentPosition are read when invoked, not fixed
 * when this object is built.
 */
data class PlaybackPublisherData(
    val closedCaptioningEnabled: () -> Boolean,
    val playLocation: () -> String,
    val tilePlacement: () -> String,
    val screen: () -> String,
    val startType: () -> String,
    val isChromecasting: () -> Boolean,
    val playerOrientation: () -> String,
    val endCardSecondsRemaining: () -> Int,
    val videoType: () -> String,
    val duration: () -> Long,
    val currentPosition: () -> Long,
    val customMetaData: () -> Map<String, String>,
    val playbackOption: () -> String,
    val sourceApplication: () -> String,
    val resumed: () -> Boolean,
    val videoFrameRate: () -> Int?
) : AnalyticsPublisherData {
    /** A stream is live when its video type reads "live" (any case), as the trackers name it. */
    val isLive: Boolean
        get() = videoType().equals("live", ignoreCase = true)

    /** Wall-clock time now, in milliseconds since the epoch (UTC). */
    fun currentUTCTime(): Long = System.currentTimeMillis()

    /** The current position in whole seconds (milliseconds truncated). */
    fun playheadPosition(): Double =
        TimeUnit.SECONDS.convert(currentPosition(), TimeUnit.MILLISECONDS).toDouble()
}
