/*
 * Builds an Action named by the event's analytics name, with fixed "page" content type and "Yes"
 * for videoHeaderPresent.
 */
package com.solrotix.analytics.adobe.format.event

import com.solrotix.analytics.adobe.AdobeTrackingData
import com.solrotix.analytics.event.content.VideoHeaderEvent

const val VARIABLE_NAME_TILE_PLACEMENT = "tilePlacement"
const val VARIABLE_NAME_TITLE = "title"

internal fun VideoHeaderEvent.formatAnalyticsData(): AdobeTrackingData {
    // Placement is reported twice, under tilePlacement and LinkPosition, and a null pageName or
    // title is sent as an empty string.
    return AdobeTrackingData.Action(
        name = action.analyticName,
        data = mapOf(
            "section" to (pageName ?: ""),
            "programdata" to "$id:$title",
            "contenttype" to "page",
            VARIABLE_NAME_TILE_PLACEMENT to placement,
            "LinkPosition" to placement,
            VARIABLE_NAME_TITLE to (title ?: ""),
            "videoHeaderPresent" to "Yes"
        )
    )
}
