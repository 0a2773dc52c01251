/*
 * Data class returned by ComscoreConfigDataPublisher; platform is its only nullable field.
 */
package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

data class ComscoreConfigPublisherData(
    val comscoreEnabled: Boolean,
    val appName: String,
    val id: String,
    val platform: String?
) : AnalyticsPublisherData
