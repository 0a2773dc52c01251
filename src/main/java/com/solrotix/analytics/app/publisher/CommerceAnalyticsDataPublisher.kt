/*
 * Lets a class expose commerce state as plain properties and turns it into analytics data: the
 * default buildAnalyticsData reads each property once and packs them into a
 * CommerceAnalyticsPublisherData.
 */
package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

interface CommerceAnalyticsDataPublisher : AnalyticsDataPublisher {
    val entitlements: Set<String>
    val providers: Set<String>
    val hasSubscriptions: Boolean
    val hasActiveSubscriptions: Boolean
    val hasBundledSubscriptions: Boolean

    override suspend fun buildAnalyticsData(): AnalyticsPublisherData {
        // Both sets go through toSet, so the built data holds its own snapshots rather than the
        // implementer's sets.
        return CommerceAnalyticsPublisherData(
            entitlements = entitlements.toSet(),
            providers = providers.toSet(),
            hasSubscriptions = hasSubscriptions,
            hasActiveSubscriptions = hasActiveSubscriptions,
            hasBundledSubscriptions = hasBundledSubscriptions
        )
    }
}
