/*
 * Holder for affiliate values; it is not a data class, so instances compare by identity.
 */
package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

class AffiliatePublisherData(
    val authType: String?,
    val affiliateId: String?,
    val affiliateAbbreviation: String?,
    val affiliateName: String?
) : AnalyticsPublisherData
