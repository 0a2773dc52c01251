@file:JvmName("NielsenInstanceManagerKt")

package com.solrotix.analytics.tracker.nielsen.video.configuration

import com.solrotix.analytics.app.publisher.VideoAnalyticsPublisherData
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData
import com.solrotix.analytics.event.video.SessionType
import com.solrotix.analytics.tracker.nielsen.video.NielsenTracker

@Suppress("unused")
fun NielsenTracker.configureInstance(sessionType: SessionType, dataSet: Set<AnalyticsPublisherData>) {
  // Only the first VideoAnalyticsPublisherData is used. With none in the set, nothing is
  // configured.
  dataSet.filterIsInstance<VideoAnalyticsPublisherData>().firstOrNull()?.run {
    instanceManager.configureInstance(sessionType.isEPlusContent(), this, isGdprConsentGiven)
    // configured and controller setup happen only when nielsenManager is non-null after
    // configuration.
    nielsenManager?.also {
      configured = true
      controller.setup(this@configureInstance)
    }
  }
}
