/*
 * Creates the video tracker on demand. Each call builds a fresh NielsenInstanceManager from the
 * application and the debug flag and pairs it with the injected coroutine scope. Every provided
 * tracker therefore gets its own manager but shares the same scope.
 */
package com.solrotix.analytics.tracker.nielsen.video

import android.app.Application
import com.solrotix.analytics.core.AnalyticsTracker
import com.solrotix.analytics.core.AnalyticsTrackerProvider
import com.solrotix.analytics.tracker.nielsen.video.configuration.NielsenInstanceManager
import kotlinx.coroutines.CoroutineScope

class NielsenAnalyticsTrackerProvider(
    private val application: Application,
    private val isDebug: Boolean,
    private val coroutineScope: CoroutineScope
) : AnalyticsTrackerProvider {
    override fun provideAnalyticsTracker(): AnalyticsTracker {
        val configurationProvider = NielsenInstanceManager(application, isDebug)
        return NielsenTracker(configurationProvider, coroutineScope)
    }
}
