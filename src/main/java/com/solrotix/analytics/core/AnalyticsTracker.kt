package com.solrotix.analytics.core

/**
 * Interface for tracking analytics events.
 */
interface AnalyticsTracker {
    /**
     * Handles an analytics event.
     *
     * @param analyticsTrackingData The data associated with the analytics event.
     */
    fun handleEvent(analyticsTrackingData: AnalyticsTrackingData)
}
