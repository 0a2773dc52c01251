package com.solrotix.analytics.tracker.comscore.video

import android.app.Application
import com.solrotix.analytics.core.AnalyticsTracker
import com.solrotix.analytics.core.AnalyticsTrackerProvider

/**
 * Every provideAnalyticsTracker call returns a new ComScoreTracker built on the same Application.
 */
class ComScoreAnalyticsTrackerProvider(private val application: Application) :
    AnalyticsTrackerProvider {
    /**
     * Creates an instance of [ComScoreTracker]
     * Injects the [Application] object it is built with
     */
    override fun provideAnalyticsTracker(): AnalyticsTracker = ComScoreTracker(application)
}
