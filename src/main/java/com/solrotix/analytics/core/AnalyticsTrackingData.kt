package com.solrotix.analytics.core

import com.solrotix.analytics.core.publisher.AnalyticsPublisherData
import com.solrotix.analytics.event.core.AnalyticsEventData

/**
 * Data class representing tracking data for analytics events.
 *
 * @property eventData The event data associated with the analytics event.
 * @property publisherDataSet The set of publisher data relevant to the analytics event.
 */
data class AnalyticsTrackingData(
    val eventData: AnalyticsEventData,
    val publisherDataSet: Set<AnalyticsPublisherData> = emptySet(),
)
