/*
 * Assembles the metadata map for an airing video play event by layering base defaults, publisher
 * analytics data and airing data into one map.
 */
package com.solrotix.analytics.tracker.adobe.video

import com.solrotix.analytics.app.publisher.PlaybackPublisherData
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData
import com.solrotix.analytics.event.video.AiringEventData
import com.solrotix.analytics.tracker.adobe.formatter.baseMetaData
import com.solrotix.analytics.tracker.adobe.formatter.formatContentDuration
import com.solrotix.analytics.tracker.adobe.formatter.formatData
import com.solrotix.analytics.tracker.adobe.formatter.formatPublisherAnalyticsData
import com.solrotix.analytics.tracker.adobe.formatter.formatSegment

/**
 * Builds the metadata for an airing video play event; later entries override earlier ones.
 */
internal fun airingVideoPlayMetadata(
    dataSet: Set<@JvmSuppressWildcards AnalyticsPublisherData>,
    eventData: AiringEventData.VideoPlay,
    playbackPublisher: PlaybackPublisherData,
) = buildMap {
    putAll(baseMetaData)
    putAll(dataSet.formatPublisherAnalyticsData())
    // The receiverless formatData() sits after the publisher entries and before the airing
    // entries, so airing values win over it on shared keys.
    putAll(formatData())
    putAll(eventData.airingMetadata.formatData())
    // Segment and content duration come last and both read playbackPublisher, so they override any
    // same-named key from the airing formatData call.
    putAll(eventData.airingMetadata.formatSegment(playbackPublisher))
    putAll(eventData.airingMetadata.formatContentDuration(playbackPublisher))
}
