package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

/**
 * advertisingId is nullable here, although the publisher property is not.
 */
data class AdvertisingAnalyticsPublisherData(val advertisingId: String?) : AnalyticsPublisherData
