/*
 * Extension functions on the tracker that turn ad boundaries into controller updates and events.
 * While configuration.state is INITIALIZED they only log, apart from the StartTracking update that
 * an ad start always sends. Otherwise each one first records the content type of the coming
 * segment: VIDEO after an ad, MID_ROLL_AD at an ad start and PRE_ROLL_AD for a decoupled ad start.
 * Only the DCR tracking type acts further. These calls read configuration.state and
 * isMidRollAdPlaying as earlier controller updates left them, so the order of calls changes what
 * each one does.
 */
package com.solrotix.analytics.tracker.nielsen.video.events

import com.solrotix.analytics.event.video.VodEventData
import com.solrotix.analytics.tracker.nielsen.video.NielsenTracker
import com.solrotix.analytics.tracker.nielsen.video.configuration.ControlEvent
import com.solrotix.analytics.tracker.nielsen.video.configuration.ControlStatus
import com.solrotix.analytics.tracker.nielsen.video.formatter.contentMetadata
import com.solrotix.analytics.tracker.nielsen.video.formatter.getAdMetadata
import com.solrotix.analytics.tracker.nielsen.video.model.ContentType
import com.solrotix.analytics.tracker.nielsen.video.model.NielsenTrackingType
import com.solrotix.analytics.tracker.nielsen.video.model.State
import com.solrotix.logging.LogLevel
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println

/**
 * Returns the content type to VIDEO after an ad. Under DCR it also pauses, cancels any interval
 * job and then posts AdEnd, so the pause is issued before the ad is reported as ended.
 */
fun NielsenTracker.nielsenAdEnd(nielsenTrackingType: NielsenTrackingType) {
    when (configuration.state) {
        State.INITIALIZED -> if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Ad End: In Initialized State")
        else -> {
            controller.update(ControlStatus.VideoContentType(ContentType.VIDEO))
            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "ContentType = VIDEO - nielsenEnd")

            // Tracking types other than DCR change only the content type here.
            when (nielsenTrackingType) {
                NielsenTrackingType.DCR -> {
                    nielsenPause()
                    // intervalManager may be null, and then there is no job to cancel.
                    intervalManager?.clearJob()
                    controller.update(ControlStatus.AdEnd)
                }
                else -> Unit
            }
        }
    }
}

fun NielsenTracker.nielsenAdStart(nielsenTrackingType: NielsenTrackingType) {
    // This runs before the state check, so tracking is marked as started even while the tracker is
    // still INITIALIZED.
    controller.update(ControlStatus.StartTracking)

    when (configuration.state) {
        State.INITIALIZED -> if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Ad Start: In Initialized State")
        else -> {
            controller.update(ControlStatus.VideoContentType(ContentType.MID_ROLL_AD))
            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "ContentType = MID_ROLL_AD - trackVideoAdStart")

            when (nielsenTrackingType) {
                NielsenTrackingType.DCR -> {
                    // Content was already playing, so stop it before the mid-roll ad is tracked
                    if (configuration.state == State.PLAYING && !configuration.isMidRollAdPlaying) {
                        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Ad Start: Video Already Playing")
                        // Stop goes out only when content is PLAYING and no mid-roll is flagged.
                        // An ad start that arrives while isMidRollAdPlaying is already true sends
                        // no second Stop.
                        controller.send(ControlEvent.Stop)
                    }
                }
                else -> Unit
            }
        }
    }
}

/**
 * Handles a decoupled ad start. Under DCR it marks the state PLAYING, then sends content metadata
 * and after that ad metadata.
 */
fun NielsenTracker.nielsenDecoupledAdStart(
    eventData: VodEventData.VideoTrackDecoupledAdStart,
    nielsenTrackingType: NielsenTrackingType,
    metadata: Map<String, String>
) {
    when (configuration.state) {
        State.INITIALIZED -> if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Decoupled Ad Start: In Initialized State")
        else -> {
            controller.update(ControlStatus.VideoContentType(ContentType.PRE_ROLL_AD))
            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "ContentType = PRE_ROLL_AD - trackVideoTrackDecoupledAdStart")

            when (nielsenTrackingType) {
                NielsenTrackingType.DCR -> {
                    // A later nielsenAdStart reads this PLAYING state when it decides whether to
                    // send Stop.
                    controller.update(ControlStatus.VideoState(State.PLAYING))
                    eventData.let {
                        // contentMetadata formats the caller's raw key-value map, and the
                        // controller receives that formatted result.
                        val formattedContentMetadata = contentMetadata(metadata)
                        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Decoupled Ad Start: DCR: ContentMetadata: $formattedContentMetadata")
                        controller.send(ControlEvent.ContentMetadata(formattedContentMetadata))

                        // The ad metadata comes only from the event: the auth flag derived from
                        // its session type, plus its ocrTag, id, length and adMetaData.
                        val adMetadata = getAdMetadata(
                            it.sessionType.isAuthSession(),
                            it.ocrTag,
                            it.id,
                            it.length,
                            it.adMetaData
                        )
                        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Decoupled Ad Start: DCR: AdMetadata: $adMetadata")
                        controller.send(ControlEvent.AdMetadata(adMetadata))
                    }
                }
                else -> Unit
            }
        }
    }
}
