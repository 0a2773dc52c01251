/*
 * Tracks a program change on an airing stream. It first builds a layered metadata map on the main
 * dispatcher, then passes that map with the publisher data set to the heartbeat or non-heartbeat
 * path.
 */
package com.solrotix.analytics.tracker.adobe.video

import com.solrotix.analytics.app.publisher.PlaybackPublisherData
import com.solrotix.analytics.app.publisher.VideoAnalyticsPublisherData
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData
import com.solrotix.analytics.event.video.AiringEventData
import com.solrotix.analytics.tracker.adobe.formatter.baseMetaData
import com.solrotix.analytics.tracker.adobe.formatter.formatContentDuration
import com.solrotix.analytics.tracker.adobe.formatter.formatData
import com.solrotix.analytics.tracker.adobe.formatter.formatPublisherAnalyticsData
import com.solrotix.analytics.tracker.adobe.formatter.formatSegment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * After withContext returns, the caller resumes on its own dispatcher, so the two
 * trackProgramChange calls do not run on Main.
 */
suspend fun AdobeHeartbeatTracker.trackAiringVideoProgramChangeEvent(
    eventData: AiringEventData.VideoProgramChange,
    dataSet: Set<@JvmSuppressWildcards AnalyticsPublisherData>,
    videoPublisherData: VideoAnalyticsPublisherData,
    playbackPublisher: PlaybackPublisherData,
) {
    // The metadata is assembled on the main thread.
    val metadata = withContext(Dispatchers.Main) {
        // The layer order matches the airing play metadata, but video load data, formatted with
        // videoPublisherData, is inserted before the airing entries, so airing values override
        // load values on shared keys.
        buildMap {
            putAll(baseMetaData)
            putAll(dataSet.formatPublisherAnalyticsData())
            putAll(formatData())
            putAll(eventData.videoLoadData.formatData(videoPublisherData))
            putAll(eventData.airingMetadata.formatData())
            putAll(eventData.airingMetadata.formatSegment(playbackPublisher))
            putAll(eventData.airingMetadata.formatContentDuration(playbackPublisher))
        }
    }
    // Both branches receive the same metadata and dataSet; only the isHeartbeat flag decides which
    // one runs.
    if (eventData.isHeartbeat) {
        trackProgramChangeHeartbeat(eventData, dataSet, metadata)
    } else {
        trackProgramChangeNotHeartbeat(eventData, dataSet, metadata)
    }
}
