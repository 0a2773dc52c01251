/*
 * Formats more-content carousel actions as Actions. The name is picked from the action kind, and
 * nextVideo and programData are attached as the only two fields.
 */
package com.solrotix.analytics.adobe.format.event

import com.solrotix.analytics.adobe.AdobeTrackingData
import com.solrotix.analytics.event.morecontent.DismissAuto
import com.solrotix.analytics.event.morecontent.DismissBackPress
import com.solrotix.analytics.event.morecontent.DismissManual
import com.solrotix.analytics.event.morecontent.LoadCarousel
import com.solrotix.analytics.event.morecontent.MoreContentAnalyticsActionData
import com.solrotix.analytics.event.morecontent.SelectVideo

private const val NEXT_VIDEO_VARIABLE_NAME = "nextVideo"
private const val PROGRAM_DATA_VARIABLE_NAME = "programData"

internal fun MoreContentAnalyticsActionData.formatAnalyticsData(): AdobeTrackingData {
    // The when is used as a value and has no else, so it must be exhaustive. Adding a new action
    // kind fails to compile until it gets an event name here.
    val eventName = when (action) {
        LoadCarousel -> "more content load carousel"
        SelectVideo -> "more content select video"
        DismissManual -> "more content manual dismiss"
        DismissAuto -> "more content auto dismiss"
        DismissBackPress -> "more content back dismiss"
    }
    val formattedData = buildMap<String, String> {
        // A missing next video is sent as an empty string, so the key is always present.
        put(NEXT_VIDEO_VARIABLE_NAME, nextVideo ?: "")
        put(PROGRAM_DATA_VARIABLE_NAME, programData)
    }
    return AdobeTrackingData.Action(eventName, formattedData)
}
