/*
 * Implementers provide a non-null swid plus login and favorites flags, and the default
 * buildAnalyticsData copies them into a OneIdAnalyticsPublisherData.
 */
package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

interface OneIdAnalyticsDataPublisher: AnalyticsDataPublisher {
  val swid: String
  val loggedIn: Boolean
  val hasFavorites: Boolean

  override suspend fun buildAnalyticsData(): AnalyticsPublisherData {
    return OneIdAnalyticsPublisherData(
        swid = swid,
        loggedIn = loggedIn,
        hasFavorites = hasFavorites
    )
  }
}
