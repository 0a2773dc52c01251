/*
 * Lets an implementer publish only its advertising identifier: buildAnalyticsData reads
 * advertisingId when called and wraps it, null included, in AdvertisingAnalyticsPublisherData.
 */
package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

interface AdvertisingAnalyticsDataPublisher : AnalyticsDataPublisher {
    val advertisingId: String?

    override suspend fun buildAnalyticsData(): AnalyticsPublisherData {
        return AdvertisingAnalyticsPublisherData(
            advertisingId = advertisingId
        )
    }
}
