/*
 * Pairs a more-content action with a required program string, and nextVideo defaults to null when
 * omitted.
 */
package com.solrotix.analytics.event.morecontent

import com.solrotix.analytics.event.core.AnalyticsEventData

data class MoreContentAnalyticsActionData(
    val action: MoreContentAnalyticsAction,
    val programData: String,
    val nextVideo: String? = null
) : AnalyticsEventData
