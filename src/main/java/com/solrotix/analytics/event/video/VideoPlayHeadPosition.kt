/*
 * Event payload pairing a Long playhead position with its session type.
 */
package com.solrotix.analytics.event.video

import com.solrotix.analytics.event.core.AnalyticsEventData

data class VideoPlayHeadPosition(val position: Long, val sessionType: SessionType) : AnalyticsEventData
