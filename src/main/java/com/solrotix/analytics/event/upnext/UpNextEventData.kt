/*
 * Carries one up-next analytics event as an AnalyticsEventData: which UpNextAction occurred, the
 * playing item, timing counters and the next item.
 */
package com.solrotix.analytics.event.upnext

import com.solrotix.analytics.event.core.AnalyticsEventData

data class UpNextEventData(
    val action: UpNextAction,
    val currentlyPlayingMediaId: String,
    val currentlyPlayingName: String,
    val countDown: Int,
    val timeLeft: Int,
    val timeDifference: Int,
    val nextId: String,
    val nextTitle: String
) : AnalyticsEventData
