/*
 * Event payload for a seek start; when omitted, newPosition defaults to -1 and isHeartbeat to
 * false.
 */
package com.solrotix.analytics.event.video

import com.solrotix.analytics.event.core.AnalyticsEventData

data class VideoSeekStart(
    val sessionType: SessionType,
    val isHeartbeat: Boolean = false,
    val newPosition: Int = -1,
) : AnalyticsEventData
