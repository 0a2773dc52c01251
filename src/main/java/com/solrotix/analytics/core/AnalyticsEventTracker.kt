package com.solrotix.analytics.core

import com.solrotix.analytics.event.core.AnalyticsEventData

/**
 * Interface for tracking analytics events.
 *
 * This interface should be implemented by analytics trackers responsible for sending event data
 * to an analytics provider.
 */
interface AnalyticsEventTracker {
    /**
     * Takes only the event payload, without AnalyticsTrackingData's publisher data set.
     */
    fun trackEvent(analyticsEventData: AnalyticsEventData)
}
