/*
 * Describes a video at load time. Unlike the event classes here, it does not implement
 * AnalyticsEventData.
 */
package com.solrotix.analytics.event.video

data class VideoLoadData(
    val name: String,
    val mediaId: String,
    val streamType: String?,
    val lengthLiveAiring: Double?,
    val isLiveStreaming: Boolean,
    val advertisingId: String?,
    val isWatchPlayer: Boolean
)
