/*
 * Builds the "Launch Video" Action. A link position comes from an override or from page, row,
 * navigation and slot parts, and nullable fields are added only when present.
 */
package com.solrotix.analytics.adobe.format.event

import com.solrotix.analytics.adobe.AdobeTrackingData
import com.solrotix.analytics.event.content.VideoLaunchedAnalyticsEventData

private const val ACTION_NAME_LAUNCH_VIDEO = "Launch Video"

private const val VARIABLE_NAME_LEAGUE = "League"
private const val VARIABLE_NAME_SPORT = "Sport"
private const val VARIABLE_NAV_METHOD = "NavMethod"
private const val VARIABLE_PREVIOUS_SCREEN = "PreviousScreen"
private const val VARIABLE_SECTION = "Section"

internal fun VideoLaunchedAnalyticsEventData.formatAnalyticsData(): AdobeTrackingData {
    // The composite is used only when the override is empty. For example, page "home", row 2, nav
    // "swipe" and index 3 give "home:row2:swipe:slot3", and a null part is printed as "null".
    val pos = linkPositionOverride.ifEmpty {
        "$pageName:row$rowNumber:$navMethod:slot$index"
    }

    val contextData: MutableMap<String, Any?> = mutableMapOf()

    pageName?.let { contextData[VARIABLE_PREVIOUS_SCREEN] = pageName }
    // Section is always sent as "unknown", whatever the event holds.
    contextData[VARIABLE_SECTION] = "unknown"
    navMethod?.let { contextData[VARIABLE_NAV_METHOD] = navMethod }
    contextData["LinkPosition"] = pos
    sport?.let { contextData[VARIABLE_NAME_SPORT] = sport }
    league?.let { contextData[VARIABLE_NAME_LEAGUE] = league }

    return AdobeTrackingData.Action(
        name = ACTION_NAME_LAUNCH_VIDEO,
        data = contextData.filterValues { it != null }.mapValues { it.value.toString() }
    )
}
