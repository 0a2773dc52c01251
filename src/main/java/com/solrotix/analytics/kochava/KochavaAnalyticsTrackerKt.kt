package com.solrotix.analytics.kochava

import com.solrotix.analytics.event.content.TileClickAnalyticsEventData

/**
 * Example: page "Home", row 2, null row name, tile 5 gives "Home:row2::slot5". A null receiver
 * gives "".
 */
internal val TileClickAnalyticsEventData?.formatPlacementValue: String
    get() = this?.run { "${pageName.orEmpty()}:row$rowPosition:${rowName.orEmpty()}:slot$tilePosition" }
        .orEmpty()
