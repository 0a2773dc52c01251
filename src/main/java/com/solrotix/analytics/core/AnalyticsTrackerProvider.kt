package com.solrotix.analytics.core

/**
 * Interface for providing analytics trackers.
 */
interface AnalyticsTrackerProvider {
    /**
     * Provides an instance of AnalyticsTracker.
     *
     * @return An instance of AnalyticsTracker.
     */
    fun provideAnalyticsTracker(): AnalyticsTracker
}
