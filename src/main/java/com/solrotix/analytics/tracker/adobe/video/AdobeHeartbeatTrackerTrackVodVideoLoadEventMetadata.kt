/*
 * Assembles the metadata map for a VOD video load event by layering base defaults, publisher data,
 * load data and VOD data.
 */
package com.solrotix.analytics.tracker.adobe.video

import com.solrotix.analytics.app.publisher.VideoAnalyticsPublisherData
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData
import com.solrotix.analytics.event.video.VodEventData
import com.solrotix.analytics.tracker.adobe.formatter.baseMetaData
import com.solrotix.analytics.tracker.adobe.formatter.formatData
import com.solrotix.analytics.tracker.adobe.formatter.formatPublisherAnalyticsData

/**
 * Builds the metadata for a VOD video load event; later entries override earlier ones.
 */
internal fun vodVideoLoadMetadata(
    dataSet: Set<@JvmSuppressWildcards AnalyticsPublisherData>,
    eventData: VodEventData.VideoLoad,
    videoPublisher: VideoAnalyticsPublisherData,
) = buildMap {
    putAll(baseMetaData)
    putAll(dataSet.formatPublisherAnalyticsData())
    // Load data, formatted with videoPublisher, is placed before the event-level entries, so the
    // event's own values override it on shared keys.
    putAll(eventData.videoLoadData.formatData(videoPublisher))
    putAll(eventData.formatData())
    // VOD metadata is merged last, so its keys take precedence over every earlier layer.
    putAll(eventData.vodMetadata.formatData())
}
