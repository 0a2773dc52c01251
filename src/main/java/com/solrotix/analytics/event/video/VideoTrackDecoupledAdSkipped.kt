package com.solrotix.analytics.event.video

import com.solrotix.analytics.event.core.AnalyticsEventData

/* Decoupled events */
data class VideoTrackDecoupledAdSkipped(
    val sessionType: SessionType,
    val id: String,
    val name: String,
    val length: Double,
    val position: Long,
    val ocrTag: String?,
    val startTime: Double,
    val adMetaData: Map<String, String>
) : AnalyticsEventData
