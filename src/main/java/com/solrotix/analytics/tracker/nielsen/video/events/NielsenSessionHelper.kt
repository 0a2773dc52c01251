/*
 * Drives the Nielsen session lifecycle for a NielsenTracker through extension functions: start,
 * pause, stop, end, ID3 forwarding and ad playhead updates. Each call records a status through
 * controller.update and emits an event through controller.send. It reads configuration.state and
 * configuration.adPlayHead to decide whether to act. Pause and stop share nielsenBaseStop and
 * differ only in the state they record. Both of them, and end, cancel any running intervalManager
 * job.
 */
package com.solrotix.analytics.tracker.nielsen.video.events

import com.solrotix.analytics.event.video.AiringEventData
import com.solrotix.analytics.event.video.VideoPlayHeadPosition
import com.solrotix.analytics.tracker.nielsen.video.NielsenTracker
import com.solrotix.analytics.tracker.nielsen.video.configuration.ControlEvent
import com.solrotix.analytics.tracker.nielsen.video.configuration.ControlStatus
import com.solrotix.analytics.tracker.nielsen.video.model.NielsenTrackingType
import com.solrotix.analytics.tracker.nielsen.video.model.State
import com.solrotix.logging.LogLevel
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println

public fun NielsenTracker.nielsenEnd(): Unit {
    if (isLoggableBuildType()) {
        println(LogLevel.DEBUG, loggingTag, "Nielsen End")
    }
    // The End status is recorded before the End event is sent. The interval job is then cancelled
    // and control passes to nielsenBufferingStart.
    controller.update(ControlStatus.End)
    controller.send(ControlEvent.End)
    intervalManager?.clearJob()
    nielsenBufferingStart()
}

public fun NielsenTracker.nielsenStart(
    nielsenTrackingType: NielsenTrackingType,
    contentMetadata: Map<String, String>,
    channelInfo: Map<String, String>
): Unit {
    if (isLoggableBuildType()) {
        println(LogLevel.DEBUG, loggingTag, "Start")
    }
    // A state other than INITIALIZED only produces a debug log, and the start still goes ahead.
    if (configuration.state != State.INITIALIZED) {
        if (isLoggableBuildType()) {
            println(
                LogLevel.DEBUG,
                loggingTag,
                """Start: Calling Start Out Of Sequence [current state=${configuration.state}]"""
            )
        }
    }
    // STARTED is recorded before any event is sent. It is therefore set even for an unrecognized
    // tracking type, which sends nothing.
    controller.update(ControlStatus.VideoState(State.STARTED))
    when (nielsenTrackingType) {
        NielsenTrackingType.DTVR -> {
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "Start: DTVR")
            }
            // DTVR sends Play followed by the content metadata, while DCR below sends only Play.
            controller.send(ControlEvent.Play(channelInfo))
            controller.send(ControlEvent.ContentMetadata(contentMetadata))
        }
        NielsenTrackingType.DCR -> {
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "Start: DCR")
            }
            controller.send(ControlEvent.Play(channelInfo))
        }
        else -> if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Start: Unrecognized Nielsen Tracking Type")
        }
    }
}

public fun NielsenTracker.nielsenStop(): Unit {
    if (isLoggableBuildType()) {
        println(LogLevel.DEBUG, loggingTag, "Stop")
    }
    nielsenBaseStop(State.STOPPED)
}

public fun NielsenTracker.nielsenPause(): Unit {
    if (isLoggableBuildType()) {
        println(LogLevel.DEBUG, loggingTag, "Pause")
    }
    nielsenBaseStop(State.PAUSED)
}

internal fun NielsenTracker.nielsenBaseStop(state: State): Unit {
    if (state == State.INITIALIZED) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Stop ${state.name}: In Initialized State")
        }
    } else {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Stop ${state.name}: In Not Initialized State")
        }
        // For any state but INITIALIZED, the given state is recorded, a Stop event is sent and the
        // interval job is cancelled. The final clearJob runs in either branch.
        controller.update(ControlStatus.VideoState(state))
        controller.send(ControlEvent.Stop)
        intervalManager?.clearJob()
    }
    intervalManager?.clearJob()
}

public fun NielsenTracker.sendId3(
    nielsenTrackingType: NielsenTrackingType,
    eventData: AiringEventData.VideoTimedMetadata
): Unit {
    if (isLoggableBuildType()) {
        println(
            LogLevel.DEBUG,
            loggingTag,
            "nielsenTrackingType: ${nielsenTrackingType.name} state : ${configuration.state}"
        )
    }
    // ID3 metadata goes out only for DTVR while the state is PLAYING. INITIALIZED, any other
    // state, and DCR or NONE all drop it without sending anything.
    if (configuration.state == State.INITIALIZED) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Send ID3: In Initialized State")
        }
    } else if (nielsenTrackingType == NielsenTrackingType.DTVR) {
        if (configuration.state == State.PLAYING) {
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "Sending ID3")
            }
            controller.send(ControlEvent.Id3(eventData.metadata))
        }
    }
}

public fun NielsenTracker.updateAdPlayheadPosition(
    nielsenTrackingType: NielsenTrackingType,
    eventData: VideoPlayHeadPosition
): Unit {
    if (nielsenTrackingType != NielsenTrackingType.NONE) {
        // Only strictly increasing positive positions are forwarded. With a stored adPlayHead of
        // 10, a position of 15 is sent and stored, while 0, 8 or 10 are ignored.
        if (eventData.position > 0) {
            if (eventData.position > configuration.adPlayHead) {
                controller.send(ControlEvent.AdPlayHeadPosition(eventData.position))
                controller.update(ControlStatus.AdPlayHeadPosition(eventData.position))
            }
        }
    }
}
