/*
 * Completion event tied to a session type; isHeartbeat defaults to false when omitted.
 */
package com.solrotix.analytics.event.video

import com.solrotix.analytics.event.core.AnalyticsEventData

data class VideoComplete(
    val sessionType: SessionType,
    val isHeartbeat: Boolean = false
) : AnalyticsEventData
