/*
 * Restarts the tracking session when the airing program changes. The heartbeat variant acts only
 * if tracking has already started. It ends an ad in progress, then calls stop, end and start, and
 * resumes play for ads or content. The no-heartbeat variant always runs stop, end, start and play.
 * Both pass true as isAiringContent and use the shared NielsenMetadata.adMetadata, so ad metadata
 * comes from that object rather than from the change event.
 */
package com.solrotix.analytics.tracker.nielsen.video.events

import com.solrotix.analytics.app.publisher.PlaybackPublisherData
import com.solrotix.analytics.event.video.AiringEventData
import com.solrotix.analytics.event.video.VideoContentType
import com.solrotix.analytics.tracker.nielsen.video.NielsenTracker
import com.solrotix.analytics.tracker.nielsen.video.configuration.NielsenMetadata
import com.solrotix.analytics.tracker.nielsen.video.model.NielsenTrackingType
import com.solrotix.logging.LogLevel
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println

internal fun NielsenTracker.nielsenTrackChangeHeartbeat(
    eventData: AiringEventData.VideoProgramChange,
    playbackPublisher: PlaybackPublisherData,
    nielsenTrackingType: NielsenTrackingType,
    contentMetadata: Map<String, String>,
    channelInfo: Map<String, String>,
    contentType: VideoContentType
) {
    when {
        // If tracking has not started, the program change is only logged and the session is left
        // as it is.
        configuration.hasTrackingStarted -> {
            if (isLoggableBuildType()) {
                println(
                    LogLevel.DEBUG,
                    loggingTag,
                    "Track Program Change: Heartbeat Stream: Tracking Started"
                )
            }
            when (contentType) {
                // An ad that is still running when the program changes is ended before the session
                // stops, so the stop below does not cut off an open ad.
                VideoContentType.AD -> {
                    if (isLoggableBuildType()) {
                        println(
                            LogLevel.DEBUG,
                            loggingTag,
                            "Track Program Change: Heartbeat Stream: Tracking Started: Currently Playing Ad"
                        )
                    }
                    nielsenAdEnd(nielsenTrackingType)
                }
                else -> {}
            }
            // Stop, end, then start closes the old session before a new one opens with the new
            // content metadata and channel info; start takes the tracking type, metadata and
            // channel info of the new program.
            nielsenStop()
            nielsenEnd()
            nielsenStart(nielsenTrackingType, contentMetadata, channelInfo)

            // Call the playback based on the received content type
            when (contentType) {
                VideoContentType.AD -> {
                    if (isLoggableBuildType()) {
                        println(
                            LogLevel.DEBUG,
                            loggingTag,
                            "Track Program Change: Heartbeat Stream: Tracking Started: Callback Complete: Currently Playing Ad"
                        )
                    }
                    // Ad start is issued again before play so the new session goes back to the ad
                    // that was playing when the program changed.
                    nielsenAdStart(nielsenTrackingType)
                    // The live flag comes from the event's airing metadata; with DCR and a
                    // mid-roll content type, the flags in playDCR decide whether metadata is sent
                    // again.
                    nielsenPlay(
                        true,
                        eventData.airingMetadata.live,
                        nielsenTrackingType,
                        channelInfo,
                        contentMetadata,
                        NielsenMetadata.adMetadata,
                        playbackPublisher
                    )
                }
                VideoContentType.CONTENT -> {
                    if (isLoggableBuildType()) {
                        println(
                            LogLevel.DEBUG,
                            loggingTag,
                            "Track Program Change: Heartbeat Stream: Tracking Started: Callback Complete: Currently Playing Content"
                        )
                    }
                    nielsenPlay(
                        true,
                        eventData.airingMetadata.live,
                        nielsenTrackingType,
                        channelInfo,
                        contentMetadata,
                        NielsenMetadata.adMetadata,
                        playbackPublisher
                    )
                }
                // For OTHER content the session is restarted but play is never called, so it stays
                // unplayed until a later play request.
                VideoContentType.OTHER -> {
                    if (isLoggableBuildType()) {
                        println(
                            LogLevel.DEBUG,
                            loggingTag,
                            "Track Program Change: Heartbeat Stream: Tracking Started: Callback Complete: Currently Playing Other Content"
                        )
                    }
                }
                else -> {}
            }
        }
        else -> {
            if (isLoggableBuildType()) {
                println(
                    LogLevel.DEBUG,
                    loggingTag,
                    "Track Program Change: Heartbeat Stream: Tracking Not Started"
                )
            }
        }
    }
}

/**
 * There is no check of hasTrackingStarted and no content type here, so the restart always runs and
 * always resumes as a play without any ad end or ad start.
 */
internal fun NielsenTracker.nielsenTrackChangeNoHeartbeat(
    nielsenTrackingType: NielsenTrackingType,
    playbackPublisher: PlaybackPublisherData,
    isLive: Boolean,
    contentMetadata: Map<String, String>,
    channelInfo: Map<String, String>
) {
    nielsenStop()
    nielsenEnd()
    nielsenStart(nielsenTrackingType, contentMetadata, channelInfo)
    nielsenPlay(
        true,
        isLive,
        nielsenTrackingType,
        channelInfo,
        contentMetadata,
        NielsenMetadata.adMetadata,
        playbackPublisher
    )
}
