/*
 * Reports that a stream picker appeared, carrying its program data as one string.
 */
package com.solrotix.analytics.event.content

import com.solrotix.analytics.event.core.AnalyticsEventData

data class StreamPickerShownEventData(
    val programData: String,
): AnalyticsEventData
