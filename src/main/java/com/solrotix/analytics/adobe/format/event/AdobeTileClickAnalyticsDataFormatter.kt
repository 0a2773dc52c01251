/*
 * Reports a tile click as a "tile click" Action. Its LinkPosition field packs the page, row and
 * slot into one colon-separated string.
 */
package com.solrotix.analytics.adobe.format.event

import com.solrotix.analytics.adobe.AdobeTrackingData
import com.solrotix.analytics.event.content.TileClickAnalyticsEventData

private fun TileClickAnalyticsEventData.buildLinkPositionValue(): String {
    val pageName: String = (this.pageName ?: "").lowercase()
    val rowPosition = rowPosition
    val rowName =
        if (rowName.isNullOrEmpty()) "unassigned" else rowName
    val tilePosition = tilePosition
    return "$pageName:row$rowPosition:$rowName:slot$tilePosition"
}

internal fun TileClickAnalyticsEventData.formatAnalyticsData(): AdobeTrackingData {
    val eventData = buildMap<String, String> {
        put("LinkPosition", buildLinkPositionValue())
        put("ContentType", tileContentType ?: "")
        put("title", tileTitle ?: "")
    }
    return AdobeTrackingData.Action("tile click", eventData)
}
