/*
 * Holds the name and network of a stream chosen in a picker, as event data.
 */
package com.solrotix.analytics.event.content

import com.solrotix.analytics.event.core.AnalyticsEventData

data class StreamPickerSelectedEventData(
    val name: String,
    val network: String,
): AnalyticsEventData
