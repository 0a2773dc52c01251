package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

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
) : AnalyticsPublisherData
