package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

/**
 * advertisingId is nullable here, as the publisher property is: a device may withhold it.
 */
data class AdvertisingAnalyticsPublisherData(val advertisingId: String?) : AnalyticsPublisherData
