/*
 * Turns a play request into tracker control events, routing DTVR and DCR tracking down separate
 * paths and then marking the video as playing. nielsenPlay checks the configuration state and
 * picks a path from the tracking type. playDCR sends content or ad metadata based on the current
 * content type, then starts a periodic update that passes each playback position to trackPlayhead.
 * playDTVR sends a play event carrying channel info. State is read from configuration but changed
 * only through controller.update, so flags such as the mid-roll ones carry over from one call to
 * the next.
 */
package com.solrotix.analytics.tracker.nielsen.video.events

import com.solrotix.analytics.app.publisher.PlaybackPublisherData
import com.solrotix.analytics.tracker.nielsen.video.NielsenTracker
import com.solrotix.analytics.tracker.nielsen.video.configuration.ControlEvent
import com.solrotix.analytics.tracker.nielsen.video.configuration.ControlStatus
import com.solrotix.analytics.tracker.nielsen.video.configuration.startIntervalUpdate
import com.solrotix.analytics.tracker.nielsen.video.model.ContentType
import com.solrotix.analytics.tracker.nielsen.video.model.NielsenTrackingType
import com.solrotix.analytics.tracker.nielsen.video.model.State
import com.solrotix.logging.LogLevel
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println

internal fun NielsenTracker.nielsenPlay(
    isAiringContent: Boolean,
    isLive: Boolean,
    trackingType: NielsenTrackingType,
    channelInfo: Map<String, String>,
    contentMetadata: Map<String, String>,
    adMetadata: Map<String, String?>,
    playbackPublisher: PlaybackPublisherData
) {
    if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Play")
    when {
        // While the state is INITIALIZED the call only logs: no event is sent and the state is not
        // set to PLAYING, so a play that arrives this early has no effect.
        configuration.state == State.INITIALIZED -> {
            if (isLoggableBuildType()) {
                println(
                    LogLevel.DEBUG,
                    loggingTag,
                    "Play: In Initialized State"
                )
            }
        }
        else -> {
            // Tracking types other than DTVR and DCR fall into the empty branch and do nothing.
            when (trackingType) {
                NielsenTrackingType.DTVR -> {
                    playDTVR(channelInfo)
                }
                NielsenTrackingType.DCR -> {
                    playDCR(
                        contentMetadata,
                        isLive,
                        playbackPublisher,
                        adMetadata,
                        isAiringContent
                    )
                }
                else -> {}
            }
        }
    }
}

/**
 * The branch is chosen from configuration.currentContentType rather than from any argument, so the
 * same call acts differently for content, mid-roll and pre-roll depending on what was stored
 * earlier.
 */
internal fun NielsenTracker.playDCR(
    contentMetadata: Map<String, String>,
    isLive: Boolean,
    playbackPublisher: PlaybackPublisherData,
    adMetadata: Map<String, String?>,
    isAiringContent: Boolean
) {
    if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Play: DCR")
    when (configuration.currentContentType) {
        ContentType.VIDEO -> {
            if (isLoggableBuildType()) {
                println(
                    LogLevel.DEBUG,
                    loggingTag,
                    "Play: DCR Content"
                )
            }
            // Content metadata is sent before the PlayDRC status update and before the interval
            // starts, so in call order it comes ahead of any position that trackPlayhead reports.
            controller.send(ControlEvent.ContentMetadata(contentMetadata))

            if (isLoggableBuildType()) {
                println(
                    LogLevel.DEBUG,
                    loggingTag,
                    "isBufferingEnd current = ${configuration.isBufferingEnd}"
                )
            }
            if (isLoggableBuildType()) {
                println(
                    LogLevel.DEBUG,
                    loggingTag,
                    "isBufferingEnd State = ${configuration.state}"
                )
            }
            if (isLoggableBuildType()) {
                println(
                    LogLevel.DEBUG,
                    loggingTag,
                    "isBufferingEnd isAiringContent = $isAiringContent"
                )
            }

            controller.update(ControlStatus.PlayDRC(isAiringContent))
            // Each tick hands the playback position to trackPlayhead, which decides from the
            // buffering flag and content type whether anything is sent.
            startIntervalUpdate(playbackPublisher) { position ->
                trackPlayhead(isLive, position)
            }
        }
        ContentType.MID_ROLL_AD -> {
            if (isLoggableBuildType()) {
                println(
                    LogLevel.DEBUG,
                    loggingTag,
                    "Play: Mid Roll Ad"
                )
            }
            // Once isMidRollAdPlaying is set, a repeated play during the same mid-roll skips the
            // metadata and the interval start; only the final PLAYING update still runs.
            if (!configuration.isMidRollAdPlaying) {
                controller.update(ControlStatus.MidRollAdPlaying(true))
                // The flag is cleared before the send, so content metadata goes out at most once
                // per mid-roll until something sets the flag again.
                if (configuration.shouldSendMidRollContentMetadata) {
                    controller.update(ControlStatus.ShouldSendMidRoll(false))
                    controller.send(ControlEvent.ContentMetadata(contentMetadata))
                }
                if (isLoggableBuildType()) {
                    println(
                        LogLevel.DEBUG,
                        loggingTag,
                        "Ad Metadata to send: $adMetadata"
                    )
                }
                controller.send(ControlEvent.AdMetadata(adMetadata))
                startIntervalUpdate(playbackPublisher) { position ->
                    trackPlayhead(isLive, position)
                }
            }
        }
        // A pre-roll only logs here: no metadata is sent and no interval update starts.
        ContentType.PRE_ROLL_AD -> {
            if (isLoggableBuildType()) {
                println(
                    LogLevel.DEBUG,
                    loggingTag,
                    "Play: Pre Roll Ad"
                )
            }
        }
        else -> {}
    }
    // This runs after every content branch, including pre-roll and unhandled types, so the state
    // becomes PLAYING even when nothing else was sent.
    controller.update(ControlStatus.VideoState(State.PLAYING))
}

internal fun NielsenTracker.playDTVR(channelInfo: Map<String, String>) {
    if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Play: DTVR")
    // The play event with channel info is skipped when the state is already STARTED, but the state
    // is still moved to PLAYING below.
    if (configuration.state != State.STARTED) {
        if (isLoggableBuildType()) {
            println(
                LogLevel.DEBUG,
                loggingTag,
                "Play: DTVR: State is Not Started"
            )
        }
        controller.send(ControlEvent.Play(channelInfo))
    }
    controller.update(ControlStatus.VideoState(State.PLAYING))
}
