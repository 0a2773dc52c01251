/*
 * Immutable snapshot of the two authentication flags and five nullable provider strings, built by
 * MvpdAnalyticsDataPublisher.
 */
package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

data class MvpdAnalyticsPublisherData(
    val isIspAuthenticated: Boolean,
    val isMvpdAuthenticated: Boolean,
    val mvpdId: String?,
    val mvpdName: String?,
    val mvpdUpstreamUserId: String?,
    val productSubscriptions: String?,
    val categoryCodes: String?
) : AnalyticsPublisherData
