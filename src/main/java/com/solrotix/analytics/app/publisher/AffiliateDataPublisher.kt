/*
 * Lets an implementer publish affiliate and auth details: buildAnalyticsData reads the four
 * nullable properties when called and packs them into AffiliatePublisherData.
 */
package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

interface AffiliateDataPublisher : AnalyticsDataPublisher {
    val authType: String?
    val affiliateId: String?
    val affiliateAbbreviation: String?
    val affiliateName: String?

    override suspend fun buildAnalyticsData(): AnalyticsPublisherData {
        // The arguments are positional, so their order must match the constructor's.
        return AffiliatePublisherData(authType, affiliateId, affiliateAbbreviation, affiliateName)
    }
}
