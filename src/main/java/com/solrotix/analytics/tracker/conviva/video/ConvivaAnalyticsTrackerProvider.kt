/*
 * Supplies the analytics framework with a new ConvivaTracker bound to the given Context each time
 * a tracker is requested.
 */
package com.solrotix.analytics.tracker.conviva.video

import android.content.Context
import com.solrotix.analytics.core.AnalyticsTracker
import com.solrotix.analytics.core.AnalyticsTrackerProvider

class ConvivaAnalyticsTrackerProvider(
    private val context: Context
) : AnalyticsTrackerProvider {
    override fun provideAnalyticsTracker(): AnalyticsTracker = ConvivaTracker(context)
}
