/*
 * Smaller bundle for the dependencies() overload that needs only the video publisher and a
 * tracking type.
 */
package com.solrotix.analytics.tracker.nielsen.video.util

import com.solrotix.analytics.app.publisher.VideoAnalyticsPublisherData
import com.solrotix.analytics.tracker.nielsen.video.model.NielsenTrackingType

internal data class SimpleDependencies(
    val nielsenTrackingType: NielsenTrackingType,
    val videoPublisher: VideoAnalyticsPublisherData
)
