/*
 * Logs events the tracker does not handle, and offers three dependencies() overloads that collect
 * publisher data before running a block. Each overload takes the first matching publisher from the
 * set and derives the tracking type. It writes that type to nielsenManager.type and then calls the
 * block with a bundle. If the manager or a required publisher is missing, the block is skipped
 * without notice.
 */
package com.solrotix.analytics.tracker.nielsen.video.util

import com.solrotix.analytics.app.publisher.PlaybackPublisherData
import com.solrotix.analytics.app.publisher.VideoAnalyticsPublisherData
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData
import com.solrotix.analytics.event.core.AnalyticsEventData
import com.solrotix.analytics.event.video.AiringMetadata
import com.solrotix.analytics.event.video.SessionType
import com.solrotix.analytics.event.video.VodMetadata
import com.solrotix.analytics.tracker.nielsen.video.NielsenTracker
import com.solrotix.analytics.tracker.nielsen.video.configuration.buildNielsenConfig
import com.solrotix.analytics.tracker.nielsen.video.formatter.getNielsenTrackingType
import com.solrotix.logging.LogLevel
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println

/**
 * Log event not handled by tracker if the build type is loggable
 */
fun NielsenTracker.unHandledEvent(eventData: AnalyticsEventData) {
    if (isLoggableBuildType()) {
        println(
            LogLevel.DEBUG,
            loggingTag,
            "Event data $eventData not handled by Adobe Heartbeat Tracker"
        )
    }
}

/**
 * Filter the correct dependencies of the tracker based on the type of data received
 */
internal fun NielsenTracker.dependencies(
    dataSet: Set<AnalyticsPublisherData>,
    sessionType: SessionType,
    airingMetadata: AiringMetadata,
    block: Dependencies.() -> Unit
) {

    // filterIsInstance plus firstOrNull keeps only the first match in the set's iteration order
    // and ignores any further video publishers.
    val videoPublisher =
        dataSet.filterIsInstance<VideoAnalyticsPublisherData>().firstOrNull()
    val playbackPublisher =
        dataSet.filterIsInstance<PlaybackPublisherData>().firstOrNull()

    // All three must be non-null or the block never runs, with no fallback and no log.
    if (nielsenManager != null && videoPublisher != null && playbackPublisher != null) {
        // Destructures into tracking type, channel info and metadata; this overload builds them
        // from sessionType.isEPlusContent(), the airing metadata and the video publisher.
        val (type, channelInfo, metadata) = buildNielsenConfig(
            sessionType.isEPlusContent(),
            airingMetadata,
            videoPublisher
        )

        // The type is set on the manager before the block runs, so code inside the block sees the
        // updated value.
        nielsenManager?.type = type

        block.invoke(
            Dependencies(
                nielsenTrackingType = type,
                channelInfo = channelInfo,
                metadata = metadata,
                videoPublisher = videoPublisher,
                playbackPublisher = playbackPublisher
            )
        )
    }
}

internal fun NielsenTracker.dependencies(
    dataSet: Set<AnalyticsPublisherData>,
    vodMetadata: VodMetadata,
    block: Dependencies.() -> Unit
) {

    val videoPublisher =
        dataSet.filterIsInstance<VideoAnalyticsPublisherData>().firstOrNull()
    val playbackPublisher =
        dataSet.filterIsInstance<PlaybackPublisherData>().firstOrNull()

    if (nielsenManager != null && videoPublisher != null && playbackPublisher != null) {
        // Same flow as the airing overload, but the config comes from the video publisher and the
        // VOD metadata.
        val (type, channelInfo, metadata) = buildNielsenConfig(
            videoPublisher,
            vodMetadata
        )

        nielsenManager?.type = type

        block.invoke(
            Dependencies(
                nielsenTrackingType = type,
                channelInfo = channelInfo,
                metadata = metadata,
                videoPublisher = videoPublisher,
                playbackPublisher = playbackPublisher
            )
        )
    }
}

internal fun NielsenTracker.dependencies(
    dataSet: Set<AnalyticsPublisherData>,
    block: SimpleDependencies.() -> Unit
) {
    val videoPublisher =
        dataSet.filterIsInstance<VideoAnalyticsPublisherData>().firstOrNull()

    if (nielsenManager != null && videoPublisher != null) {
        // No playback publisher is required here; the type depends only on nielsenConfigEnabled.
        val type = getNielsenTrackingType(videoPublisher.nielsenConfigEnabled)

        nielsenManager?.type = type

        block.invoke(
            SimpleDependencies(
                nielsenTrackingType = type,
                videoPublisher = videoPublisher
            )
        )
    }
}
