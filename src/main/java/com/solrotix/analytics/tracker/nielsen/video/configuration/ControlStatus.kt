/*
 * Defines a closed set of status values. Some wrap a video state, a content type, a boolean flag
 * or an ad playhead position, and the singleton objects carry nothing. Being sealed and internal,
 * the cases are known to the compiler and visible only inside this module. None are data classes,
 * so the wrapping cases compare by identity.
 */
package com.solrotix.analytics.tracker.nielsen.video.configuration

import com.solrotix.analytics.tracker.nielsen.video.model.ContentType
import com.solrotix.analytics.tracker.nielsen.video.model.State

internal sealed interface ControlStatus {
    class VideoState(val state: State) : ControlStatus
    class VideoContentType(val contentType: ContentType) : ControlStatus

    class ShouldSendMidRoll(val enabled: Boolean) : ControlStatus
    class MidRollAdPlaying(val enabled: Boolean) : ControlStatus
    class PlayDRC(val isAiringContent: Boolean) : ControlStatus
    class AdPlayHeadPosition(val position: Long) : ControlStatus

    object StartTracking : ControlStatus
    object AdEnd : ControlStatus
    object BufferingStart : ControlStatus
    object BufferingEnd : ControlStatus
    object End : ControlStatus
}
