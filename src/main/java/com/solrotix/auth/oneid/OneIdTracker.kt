/*
 * Sends OneID analytics events with content and screen types taken from the stored config. It
 * implements AnalyticsEventTracker itself and forwards every event, including those from its two
 * helpers, to the wrapped tracker.
 */
package com.solrotix.auth.oneid

import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.core.AnalyticsEventData
import com.solrotix.analytics.event.oneid.DualAuthPageAnalyticsEventData
import com.solrotix.analytics.event.oneid.GeneralPageAnalyticsEventData

class OneIdTracker(
  private val analyticsEventTracker: AnalyticsEventTracker,
  private val oneIdExternalConfig: OneIdExternalConfig,
) : AnalyticsEventTracker {

  fun trackOneIdPage(pageName: String) {
    trackEvent(
      GeneralPageAnalyticsEventData(
        getContentType(oneIdExternalConfig),
        pageName,
      )
    )
  }

  /**
   * The paywall type comes straight from the config, so it is empty when the launch intent carried
   * none.
   */
  fun trackDualAuthScreen() {
    trackEvent(
      DualAuthPageAnalyticsEventData(
        getContentType(oneIdExternalConfig),
        getScreenType(oneIdExternalConfig),
        oneIdExternalConfig.paywallType,
      )
    )
  }

  override fun trackEvent(analyticsEventData: AnalyticsEventData) {
    analyticsEventTracker.trackEvent(analyticsEventData)
  }
}
