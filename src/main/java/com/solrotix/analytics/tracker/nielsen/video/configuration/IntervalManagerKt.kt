package com.solrotix.analytics.tracker.nielsen.video.configuration

import com.solrotix.analytics.app.publisher.PlaybackPublisherData
import com.solrotix.analytics.tracker.nielsen.video.NielsenTracker
import com.solrotix.logging.LogLevel
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println

private const val MILLISECONDS_PER_SECOND = 1000

fun NielsenTracker.startIntervalUpdate(
    playbackPublisher: PlaybackPublisherData,
    repeat: (interval: Long) -> Unit
) {
    val tag = loggingTag
    if (isLoggableBuildType()) {
        println(LogLevel.DEBUG, tag, "Start Interval Update")
    }

    // Created only once; later calls keep the first repeat callback and publisher.
    if (intervalManager == null) {
        intervalManager = IntervalManager(coroutineScope, repeat, playbackPublisher)
    }
    // Starts only when not already running, so repeated calls don't restart it.
    if (intervalManager?.intervalEnabled == false) {
        intervalManager?.startIntervalUpdate()
    }
}
