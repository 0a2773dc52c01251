/*
 * Defines a closed set of event cases, and the sealed interface lets a when expression over them
 * be exhaustive without an else. The singleton objects carry no data, and only Play and
 * ContentMetadata are data classes, so only those two get value equality.
 */
package com.solrotix.analytics.tracker.nielsen.video.configuration

internal sealed interface ControlEvent {
    object Start : ControlEvent
    object End : ControlEvent
    object Stop : ControlEvent
    data class Play(val channelInfo: Map<String, String>) : ControlEvent
    data class ContentMetadata(val contentMetadata: Map<String, String>) : ControlEvent

    class Id3(val metadata: String) : ControlEvent
    class ContentPlayHeadPosition(val position: Long) : ControlEvent
    class AdMetadata(val metadata: Map<String, String?>) : ControlEvent
    class AdPlayHeadPosition(val position: Long) : ControlEvent
}
