/*
 * Routes buffering events to controller updates. At buffer start, connected playback enters
 * buffering and disconnected playback is stopped through nielsenStop. At a buffer stop on an
 * airing, a tracked buffer is ended; otherwise playback resumes through nielsenPlay. Apart from
 * ending a tracked buffer, heartbeat streams are gated on configuration.hasTrackingStarted, so
 * before tracking starts their buffer events only log, while non-heartbeat streams act without
 * that check. nielsenBufferingStart and nielsenBufferingEnd are the only functions here that post
 * the BufferingStart and BufferingEnd statuses.
 */
package com.solrotix.analytics.tracker.nielsen.video.events

import com.solrotix.analytics.app.publisher.PlaybackPublisherData
import com.solrotix.analytics.event.video.AiringEventData
import com.solrotix.analytics.event.video.VodEventData
import com.solrotix.analytics.tracker.nielsen.video.NielsenTracker
import com.solrotix.analytics.tracker.nielsen.video.configuration.ControlStatus
import com.solrotix.analytics.tracker.nielsen.video.configuration.NielsenMetadata
import com.solrotix.analytics.tracker.nielsen.video.model.NielsenTrackingType
import com.solrotix.logging.LogLevel
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println

/**
 * For example, a heartbeat stream whose tracking has not started yet gets only a debug log, while
 * the same event on a non-heartbeat stream posts BufferingStart.
 */
fun NielsenTracker.bufferConnected(eventData: VodEventData.VideoBufferStart) {
    when (eventData.isHeartbeat) {
        true -> {
            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Track Buffering Start: Connected: Heartbeat Stream")
            when (configuration.hasTrackingStarted) {
                true -> {
                    if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Track Buffering Start: Connected: Heartbeat Stream: Tracking Started")
                    nielsenBufferingStart()
                }
                false -> if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Track Buffering Start: Connected: Heartbeat Stream: Tracking Not Started")
            }
        }
        false -> {
            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Track Buffering Start: Connected: Non-Heartbeat Stream")
            nielsenBufferingStart()
        }
    }
}

/**
 * Uses the same gating as bufferConnected, but the action is nielsenStop rather than a buffering
 * status. A heartbeat stream with tracking started, or any non-heartbeat stream, is therefore
 * stopped when it is not connected.
 */
fun NielsenTracker.bufferNotConnected(eventData: VodEventData.VideoBufferStart) {
    when (eventData.isHeartbeat) {
        true -> {
            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Track Buffering Start: Not Connected: Heartbeat Stream")
            when (configuration.hasTrackingStarted) {
                true -> {
                    if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Track Buffering Start: Not Connected: Heartbeat Stream: Tracking Started")
                    nielsenStop()
                }
                false -> if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Track Buffering Start: Not Connected: Heartbeat Stream: Tracking Not Started")
            }
        }
        false -> {
            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Track Buffering Start: Not Connected: Non-Heartbeat Stream")
            nielsenStop()
        }
    }
}

/**
 * Resolves a buffer stop on an airing. A tracked buffer is closed with BufferingEnd; otherwise the
 * stop is handled as the end of a pause, and playback restarts with nielsenPlay.
 */
fun NielsenTracker.bufferStopAiring(
    eventData: AiringEventData.VideoBufferStop,
    nielsenTrackingType: NielsenTrackingType,
    channelInfo: Map<String, String>,
    contentMetadata: Map<String, String>,
    playbackPublisher: PlaybackPublisherData
) {
    // This branch is checked first, so a tracked buffer is closed regardless of heartbeat type or
    // hasTrackingStarted.
    when (eventData.hasTrackedPreviousBuffer) {
        true -> {
            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Track Buffering Stop: Previous Buffer: Heartbeat Stream: Tracking Started")
            nielsenBufferingEnd()
        }
        else -> {
            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Track Buffering Stop: Previous Pause")

            // When the buffer was not tracked, only heartbeat streams wait for hasTrackingStarted;
            // a non-heartbeat stream resumes at once.
            when (eventData.isHeartbeat) {
                true -> {
                    if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Track Buffering Stop: Previous Pause: Heartbeat Stream")
                    when (configuration.hasTrackingStarted) {
                        true -> {
                            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Track Buffering Stop: Previous Pause: Heartbeat Stream: Tracking Started")
                            // The ad metadata is read from NielsenMetadata when this branch runs,
                            // not passed in by the caller.
                            val adMetadata = NielsenMetadata.adMetadata
                            // Both resume paths pass true as the first argument and take the live
                            // flag from eventData.airingMetadata. They pass the caller's channel,
                            // content and publisher data straight to nielsenPlay.
                            nielsenPlay(
                                true,
                                eventData.airingMetadata.live,
                                nielsenTrackingType,
                                channelInfo,
                                contentMetadata,
                                adMetadata,
                                playbackPublisher
                            )
                        }
                        else -> Unit
                    }
                }
                false -> {
                    if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Track Buffering Stop: Previous Buffer: Heartbeat Stream: Tracking Not Started")
                    val adMetadata = NielsenMetadata.adMetadata
                    nielsenPlay(
                        true,
                        eventData.airingMetadata.live,
                        nielsenTrackingType,
                        channelInfo,
                        contentMetadata,
                        adMetadata,
                        playbackPublisher
                    )
                }
            }
        }
    }
}

/**
 * Within these helpers, only bufferStopAiring calls this, and only when hasTrackedPreviousBuffer
 * is true.
 */
fun NielsenTracker.nielsenBufferingEnd() {
    if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Buffering End")
    controller.update(ControlStatus.BufferingEnd)
}

/**
 * bufferConnected reaches this for every non-heartbeat stream, but for a heartbeat stream only
 * after tracking has started.
 */
fun NielsenTracker.nielsenBufferingStart() {
    if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Buffering Start")
    controller.update(ControlStatus.BufferingStart)
}
