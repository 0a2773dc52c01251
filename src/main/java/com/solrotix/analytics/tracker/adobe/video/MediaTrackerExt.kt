/*
 * Small helpers for the heartbeat video tracker: an ad event sent with no info or metadata maps,
 * the UTC seconds of the current day, and a debug log for event data the tracker ignores.
 */
package com.solrotix.analytics.tracker.adobe.video

import com.adobe.marketing.mobile.Media
import com.adobe.marketing.mobile.MediaTracker
import com.solrotix.analytics.event.core.AnalyticsEventData
import com.solrotix.logging.LogLevel
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import java.util.concurrent.TimeUnit

fun MediaTracker.trackDecoupledAdEvent(adEvent: Media.Event) {
    trackEvent(adEvent, null, null)
}

private const val TOTAL_SECONDS_PER_DAY: Long = 86400L

/**
 * Seconds elapsed since midnight (UTC) of the current day
 */
fun getSecondsSinceMidnight(): Double {
    // Epoch seconds modulo 86400 give the second of the UTC day. For example, 90061 becomes 3661
    // (01:01:01), and the Double never has a fraction.
    val seconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) % TOTAL_SECONDS_PER_DAY
    return seconds.toDouble()
}

fun AdobeHeartbeatTracker.unHandledEvent(eventData: AnalyticsEventData) {
    if (isLoggableBuildType())
        println(LogLevel.DEBUG, loggingTag, "Event data $eventData not handled by Adobe Heartbeat Tracker")
}
