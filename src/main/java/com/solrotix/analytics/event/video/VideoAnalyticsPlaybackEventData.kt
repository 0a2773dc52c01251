/*
 * Playback analytics event holding the action taken, optional media, stream and title identifiers,
 * content length, current position and a live flag.
 */
package com.solrotix.analytics.event.video

import com.solrotix.analytics.event.core.AnalyticsEventData

data class VideoAnalyticsPlaybackEventData(
    val action: VideoPlaybackAction,
    val mediaId: String?,
    val streamId: String?,
    val title: String?,
    val contentLength: Float,
    val currentPosition: Float,
    val isLive: Boolean
): AnalyticsEventData
