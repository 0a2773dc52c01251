/*
 * Carries bitrate, average bitrate, frame rate and active flag as AnalyticsEventData.
 */
package com.solrotix.analytics.event.video

import com.solrotix.analytics.event.core.AnalyticsEventData

data class BitRateChanged(
    val bitrate: Int,
    val averageBitrate: Int,
    val fps: Double,
    val isActive: Boolean
) : AnalyticsEventData
