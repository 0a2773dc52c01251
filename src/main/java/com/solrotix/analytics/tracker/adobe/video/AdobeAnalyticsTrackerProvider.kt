/*
 * Hands the analytics core a heartbeat tracker, building a new one bound to the injected coroutine
 * scope on every request.
 */
package com.solrotix.analytics.tracker.adobe.video

import com.solrotix.analytics.core.AnalyticsTrackerProvider
import kotlinx.coroutines.CoroutineScope

class AdobeAnalyticsTrackerProvider(
    private val coroutineScope: CoroutineScope
) : AnalyticsTrackerProvider {
    override fun provideAnalyticsTracker(): AdobeHeartbeatTracker {
        return AdobeHeartbeatTracker(coroutineScope)
    }
}
