/*
 * Formats stream picker events. Showing the picker becomes a State and choosing a stream becomes
 * an Action, each with a fixed name and content type. The constants have no visibility modifier,
 * so they are public top-level names visible across the package and outside it.
 */
package com.solrotix.analytics.adobe.format.event

import com.solrotix.analytics.adobe.AdobeTrackingData
import com.solrotix.analytics.event.content.StreamPickerSelectedEventData
import com.solrotix.analytics.event.content.StreamPickerShownEventData

const val STATE_NAME = "Stream Picker - Pre-Player"
const val SHOWN_CONTENT_TYPE = "stream picker"
const val SELECTED_CONTENT_TYPE = "stream"
const val ACTION_NAME = "stream picker - stream selected"

internal fun StreamPickerShownEventData.formatAnalyticsData(): AdobeTrackingData {
    val contextData: MutableMap<String, String> = mutableMapOf()
    contextData["ContentType"] = SHOWN_CONTENT_TYPE
    // An empty programData leaves the key out instead of sending an empty string.
    if (programData.isNotEmpty()) {
        contextData["ProgramData"] = programData
    }
    return AdobeTrackingData.State(
        name = STATE_NAME,
        data = contextData
    )
}

internal fun StreamPickerSelectedEventData.formatAnalyticsData(): AdobeTrackingData {
    // Name and network may be null; such entries are filtered out below, so the keys are missing
    // rather than sent as "null".
    val contextData: MutableMap<String, String?> = mutableMapOf()
    contextData["ContentType"] = SELECTED_CONTENT_TYPE
    contextData["ProgramData"] = name
    contextData["network"] = network

    return AdobeTrackingData.Action(
        name = ACTION_NAME,
        data = contextData.filterValues { it != null }.mapValues { it.value.toString() }
    )
}
