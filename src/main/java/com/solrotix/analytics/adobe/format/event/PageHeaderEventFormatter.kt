/*
 * Formats resume and restart taps on a page header as tracking actions. Each action carries a
 * video content type, a fixed hero-row link position and the title when one is present.
 */
package com.solrotix.analytics.adobe.format.event

import com.solrotix.analytics.adobe.AdobeTrackingData
import com.solrotix.analytics.event.content.PageHeaderEvent
import com.solrotix.analytics.event.content.TileClickContentType

private const val ACTION_NAME_ENTITY_PAGE_RESTART = "entity page - restart button"
private const val ACTION_NAME_ENTITY_PAGE_RESUME = "entity page - resume button"

private const val VARIABLE_NAME_TILE_TITLE = "title"
private const val VARIABLE_LINK_POSITION = "LinkPosition"
private const val VARIABLE_NAME_CONTENT_TYPE = "ContentType"

fun PageHeaderEvent.formatAnalyticsData(): AdobeTrackingData {
    // Resume maps to slot0 and restart to slot1 in the row0 hero, prefixed by the page name. A
    // page named Show therefore gives "Show:row0:hero:slot0" on resume.
    val (actionName, linkPosition) = when (this) {
        is PageHeaderEvent.HeaderResumeEvent -> {
            Pair(ACTION_NAME_ENTITY_PAGE_RESUME, "$pageName:row0:hero:slot0")
        }
        is PageHeaderEvent.HeaderRestartEvent -> {
            Pair(ACTION_NAME_ENTITY_PAGE_RESTART, "$pageName:row0:hero:slot1")
        }
    }

    val variables = mutableMapOf<String, String>()
    variables[VARIABLE_NAME_CONTENT_TYPE] = TileClickContentType.VIDEO.value
    variables[VARIABLE_LINK_POSITION] = linkPosition
    // A null title leaves the title key out of the map instead of sending an empty value.
    title?.let { variables[VARIABLE_NAME_TILE_TITLE] = it }

    return AdobeTrackingData.Action(actionName, variables)
}
