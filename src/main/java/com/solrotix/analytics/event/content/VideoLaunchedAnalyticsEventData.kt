/*
 * Analytics payload for a video launch, holding its index, row number, a required link-position
 * override and optional context strings.
 */
package com.solrotix.analytics.event.content

import com.solrotix.analytics.event.core.AnalyticsEventData

data class VideoLaunchedAnalyticsEventData(
    val index: Int,
    val rowNumber: Int,
    val navMethod: String?,
    val pageName: String?,
    val sport: String?,
    val league: String?,
    val linkPositionOverride: String
) : AnalyticsEventData
