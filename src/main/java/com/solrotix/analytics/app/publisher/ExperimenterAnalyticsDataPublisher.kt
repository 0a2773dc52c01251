/*
 * The default buildAnalyticsData packs the implementer's two cookies into one
 * ExperimenterAnalyticsPublisherData record.
 */
package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

interface ExperimenterAnalyticsDataPublisher: AnalyticsDataPublisher {
  val serverSideCookie: String?
  suspend fun clientSideCookie(): String?

  override suspend fun buildAnalyticsData(): AnalyticsPublisherData {
    // Each build suspends to fetch the client cookie afresh, and either cookie may be null.
    return ExperimenterAnalyticsPublisherData(
        serverSideCookie = serverSideCookie,
        clientSideCookie = clientSideCookie()
    )
  }
}
