/*
 * Implementers expose MVPD and ISP authentication state plus provider and subscription details,
 * and the default buildAnalyticsData copies all seven properties into one
 * MvpdAnalyticsPublisherData.
 */
package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsDataPublisher
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

interface MvpdAnalyticsDataPublisher: AnalyticsDataPublisher {
  val isIspAuthenticated: Boolean
  val isMvpdAuthenticated: Boolean
  val mvpdId: String?
  val mvpdName: String?
  val mvpdUpstreamUserId: String?
  val productSubscriptions: String?
  val categoryCodes: String?

  override suspend fun buildAnalyticsData(): AnalyticsPublisherData {
    // Properties are read once per call, so later changes show up only after another build;
    // nullable strings pass through unchanged.
    return MvpdAnalyticsPublisherData(
        isIspAuthenticated = isIspAuthenticated,
        isMvpdAuthenticated = isMvpdAuthenticated,
        mvpdId = mvpdId,
        mvpdName = mvpdName,
        mvpdUpstreamUserId = mvpdUpstreamUserId,
        productSubscriptions = productSubscriptions,
        categoryCodes = categoryCodes
    )
  }
}
