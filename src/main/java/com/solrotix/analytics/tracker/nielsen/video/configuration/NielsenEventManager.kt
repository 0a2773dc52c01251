/*
 * Filters playback events before passing them to the application SDK wrapper it is given. Every
 * public sendEvent overload calls the private sendEvent. That method fills the fields the event
 * does not use with defaults and applies a duplicate rule for each event type, using lastEvent. It
 * then calls makeNielsenCall, which turns the event into at most one SDK call. lastEvent is the
 * only state kept between calls, so the order in which events arrive decides what is forwarded.
 * Play-head events never change it.
 */
package com.solrotix.analytics.tracker.nielsen.video.configuration

import com.solrotix.analytics.tracker.nielsen.video.model.NielsenEvent
import com.solrotix.analytics.tracker.nielsen.video.model.NielsenEventData
import com.solrotix.analytics.tracker.nielsen.video.model.NielsenTrackingType
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import org.json.JSONObject

@Suppress("UNUSED")
internal class NielsenEventManager(
    private val appSdk: NielsenApplicationSdk
): Loggable {

    /**
     * Read only by the debug log line written before a PLAY call; it is not passed to the SDK.
     */
    var type: NielsenTrackingType = NielsenTrackingType.NONE
    /**
     * Holds the last event that was forwarded and recorded. It starts at DEFAULT, so the first
     * END, CONTENT_METADATA or STOP passes its duplicate check.
     */
    private var lastEvent: NielsenEvent = NielsenEvent.DEFAULT

    /**
     * Turns one event into at most one SDK call and logs afterwards in loggable builds. It does no
     * filtering of its own, so the duplicate rules apply only when it is reached through
     * sendEvent.
     */
    private fun makeNielsenCall(nielsenEventData: NielsenEventData) {
        when (nielsenEventData.event) {

            NielsenEvent.AD_METADATA, NielsenEvent.CONTENT_METADATA -> {
                with(appSdk) {
                    loadMetadata(nielsenEventData.data)
                    if (isLoggableBuildType()) {
                        println(LogLevel.INFO, loggingTag, "${nielsenEventData.event.name} > ${nielsenEventData.data}")
                    }
                }
            }

            NielsenEvent.AD_PLAY_HEAD, NielsenEvent.CONTENT_PLAY_HEAD -> {
                with(appSdk) {
                    // A missing play head is sent as 0; the sendEvent overloads always supply a
                    // value.
                    setPlayheadPosition(nielsenEventData.playHead ?: 0L)
                    if (isLoggableBuildType()) {
                        println(LogLevel.INFO, loggingTag, "${nielsenEventData.event.name} > ${nielsenEventData.playHead}")
                    }
                }
            }

            NielsenEvent.PLAY -> {
                with(appSdk) {
                    // The debug line showing the SDK's ePlus flag, tracking type and app id is
                    // written before play is called; the info line with the metadata is written
                    // after it.
                    if (isLoggableBuildType()) {
                        println(
                            LogLevel.DEBUG,
                            loggingTag,
                            "isEPlus > $isEPlus | Tracking Type > ${type.name} | $appId"
                        )
                    }
                    play(nielsenEventData.data)
                    if (isLoggableBuildType()) {
                        println(LogLevel.INFO, loggingTag, "${nielsenEventData.event.name} > ${nielsenEventData.data}")
                    }
                }
            }

            NielsenEvent.STOP -> {
                with(appSdk) {
                    stop()
                    if (isLoggableBuildType()) {
                        println(LogLevel.INFO, loggingTag, nielsenEventData.event.name)
                    }
                }
            }

            NielsenEvent.END -> {
                with(appSdk) {
                    end()
                    if (isLoggableBuildType()) {
                        println(LogLevel.INFO, loggingTag, nielsenEventData.event.name)
                    }
                }
            }

            NielsenEvent.ID3 -> {
                with(appSdk) {
                    sendID3(nielsenEventData.id3Tag)
                    if (isLoggableBuildType()) {
                        println(LogLevel.INFO, loggingTag, "${nielsenEventData.event.name} > ${nielsenEventData.id3Tag}")
                    }
                }
            }
            else -> if (isLoggableBuildType()) {
                println(
                    LogLevel.INFO,
                    loggingTag,
                    "Event ${nielsenEventData.event.name} not handled by Nielsen Event Manager"
                )
            }
        }
    }

    private fun sendEvent(
        event: NielsenEvent,
        data: JSONObject,
        playHead: Long,
        id3tag: String
    ) {
        // Carries all four values, but each branch of makeNielsenCall reads only the one its event
        // needs.
        val nielsenEventData = NielsenEventData(
            event = event,
            data = data,
            playHead = playHead,
            id3Tag = id3tag
        )
        when (event) {
            // Always send the event
            NielsenEvent.AD_PLAY_HEAD, NielsenEvent.CONTENT_PLAY_HEAD -> makeNielsenCall(nielsenEventData)
            // The check compares only against the last recorded event. For example,
            // CONTENT_METADATA, then CONTENT_PLAY_HEAD, then CONTENT_METADATA drops the second
            // metadata, because play heads leave lastEvent unchanged. A PLAY in between would let
            // it through.
            NielsenEvent.END, NielsenEvent.CONTENT_METADATA -> { // Don't send duplicates
                if (event != lastEvent) {
                    makeNielsenCall(nielsenEventData)
                    lastEvent = event
                }
            }
            // Don't check duplicates
            NielsenEvent.AD_METADATA, NielsenEvent.PLAY, NielsenEvent.ID3 -> {
                // These events are always forwarded, and they still update lastEvent. That means a
                // following END or STOP is no longer treated as a duplicate.
                makeNielsenCall(nielsenEventData)
                lastEvent = event
            }
            NielsenEvent.STOP -> { // Don't send duplicates or after END was sent
                // Once END has been recorded, every STOP is dropped until AD_METADATA, PLAY, ID3
                // or a new CONTENT_METADATA replaces lastEvent.
                if ( (lastEvent != NielsenEvent.END) && (event != lastEvent) ) {
                    makeNielsenCall(nielsenEventData)
                    lastEvent = event
                }
            }
            else -> if (isLoggableBuildType()) {
                println(
                    LogLevel.INFO,
                    loggingTag,
                    "Event ${nielsenEventData.event.name} not handled by Nielsen Event Manager"
                )
            }
        }
    }

    /**
     * Signature to be used when you don't need to pass any data
     *
     * @param nielsenEvent to be sent to Nielsen SDK
     */
    fun sendEvent(nielsenEvent: NielsenEvent) {
        // Passes an empty JSONObject, a zero play head and an empty tag, so for STOP and END only
        // the event itself matters.
        sendEvent(
            event = nielsenEvent,
            data = JSONObject(),
            playHead = 0,
            id3tag = ""
        )
    }

    /**
     * Signature to pass Metadata
     *
     * @param nielsenEvent to be sent to Nielsen SDK
     * @param data metadata to be sent with the event [CONTENT_METADATA, AD_METADATA, PLAY]
     */
    fun sendEvent(nielsenEvent: NielsenEvent, data: JSONObject) {
        sendEvent(
            event = nielsenEvent,
            data = data,
            playHead = 0,
            id3tag = ""
        )
    }

    /**
     * Signature to pass playhead
     *
     * @param nielsenEvent to be sent to Nielsen SDK with the playhead data
     * @param playHead position to be sent [CONTENT_PLAY_HEAD, AD_PLAY_HEAD]
     */
    fun sendEvent(nielsenEvent: NielsenEvent, playHead: Long) {
        // For play-head events the value reaches setPlayheadPosition unchanged; other events
        // ignore it.
        sendEvent(
            event = nielsenEvent,
            data = JSONObject(),
            playHead = playHead,
            id3tag = ""
        )
    }

    /**
     * Signature to pass ID3 tag events
     *
     * @param nielsenEvent to be sent to Nielsen SDK
     * @param id3tag data to be sent with the event
     */
    fun sendEvent(nielsenEvent: NielsenEvent, id3tag: String) {
        // Only the ID3 branch of makeNielsenCall reads the tag.
        sendEvent(
            event = nielsenEvent,
            data = JSONObject(),
            playHead = 0,
            id3tag = id3tag
        )
    }
}
