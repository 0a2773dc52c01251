/*
 * Holds what the full dependencies() overloads resolve: the tracking type, the channel info and
 * metadata maps from buildNielsenConfig, and both publisher data objects.
 */
package com.solrotix.analytics.tracker.nielsen.video.util

import com.solrotix.analytics.app.publisher.PlaybackPublisherData
import com.solrotix.analytics.app.publisher.VideoAnalyticsPublisherData
import com.solrotix.analytics.tracker.nielsen.video.model.NielsenTrackingType

internal data class Dependencies(
    val nielsenTrackingType: NielsenTrackingType,
    val channelInfo: Map<String, String>,
    val metadata: Map<String, String>,
    val videoPublisher: VideoAnalyticsPublisherData,
    val playbackPublisher: PlaybackPublisherData
)
