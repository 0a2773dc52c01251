/*
 * Tile click event: row and tile positions are required, while page, row name, title and type may
 * be null.
 */
package com.solrotix.analytics.event.content

import com.solrotix.analytics.event.core.AnalyticsEventData

data class TileClickAnalyticsEventData(
    val pageName: String?,
    val rowName: String?,
    val rowPosition: Int,
    val tilePosition: Int,
    val tileTitle: String?,
    val tileContentType: String?,
) : AnalyticsEventData
