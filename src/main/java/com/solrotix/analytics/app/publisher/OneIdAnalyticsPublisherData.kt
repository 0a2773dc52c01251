/*
 * Immutable record of the swid and the two flags produced by OneIdAnalyticsDataPublisher.
 */
package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

data class OneIdAnalyticsPublisherData(
    val swid: String,
    val loggedIn: Boolean,
    val hasFavorites: Boolean
) : AnalyticsPublisherData
