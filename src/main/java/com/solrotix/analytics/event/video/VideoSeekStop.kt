/*
 * Event payload for a seek end; isHeartbeat defaults to false when omitted.
 */
package com.solrotix.analytics.event.video

import com.solrotix.analytics.event.core.AnalyticsEventData

data class VideoSeekStop(val sessionType: SessionType, val isHeartbeat: Boolean = false) : AnalyticsEventData
