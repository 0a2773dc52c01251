/*
 * Wraps an optional DS analytics lookup: implementers supply dsAnalyticsData, and the default
 * buildAnalyticsData never returns null, falling back to an instance built from default arguments.
 */
package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

interface DsAnalyticsDataPublisher : AnalyticsDataPublisher {
    suspend fun dsAnalyticsData(): DsAnalyticsPublisherData?

    override suspend fun buildAnalyticsData(): AnalyticsPublisherData {
        val dsData = dsAnalyticsData()
        return if (dsData != null) {
            // A new object is made from the three ids rather than returning dsData itself.
            DsAnalyticsPublisherData(
                deviceId = dsData.deviceId,
                sessionId = dsData.sessionId,
                accountId = dsData.accountId
            )
        } else {
            // With no data, every field takes its default value.
            DsAnalyticsPublisherData()
        }
    }
}
