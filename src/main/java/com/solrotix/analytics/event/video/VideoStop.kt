/*
 * Event payload for a stop, recording the session type and whether loading had started.
 */
package com.solrotix.analytics.event.video

import com.solrotix.analytics.event.core.AnalyticsEventData

data class VideoStop(val sessionType: SessionType, val hasLoadingStarted: Boolean) : AnalyticsEventData
