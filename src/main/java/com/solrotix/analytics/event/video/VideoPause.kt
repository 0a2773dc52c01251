/*
 * Pause event in which isHeartbeat defaults to false, while isAd has no default and must be
 * passed.
 */
package com.solrotix.analytics.event.video

import com.solrotix.analytics.event.core.AnalyticsEventData

data class VideoPause(
    val sessionType: SessionType,
    val isHeartbeat: Boolean = false,
    val isAd: Boolean
) : AnalyticsEventData
