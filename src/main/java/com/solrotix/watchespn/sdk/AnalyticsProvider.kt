/*
 * Gathers analytics trackers from their providers and wires configuration sources and notifiable
 * trackers into one TrackerConfigManagement. Both properties are built lazily, and reading
 * configManagement also builds the tracker set.
 */
package com.solrotix.watchespn.sdk

import com.solrotix.analytics.app.configurator.AppConfigProvider
import com.solrotix.analytics.app.configurator.NotifyTracker
import com.solrotix.analytics.app.configurator.TrackerConfigManagement
import com.solrotix.analytics.core.AnalyticsTracker
import com.solrotix.analytics.core.AnalyticsTrackerProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

class AnalyticsProvider @JvmOverloads constructor(
    private val coroutineScope: CoroutineScope,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val analyticsTrackerProviders: List<AnalyticsTrackerProvider>,
    private val appConfigProviders: Set<AppConfigProvider>,
    private val trackerConfigManagement: TrackerConfigManagement = TrackerConfigManagement(
        coroutineScope, coroutineDispatcher
    )
) {
    /**
     * Each provider is asked once, on first access; trackers that are equal collapse into one
     * entry.
     */
    val analyticsTrackers: Set<AnalyticsTracker> by lazy {
        buildSet {
            analyticsTrackerProviders.forEach {
                this.add( it.provideAnalyticsTracker())
            }
        }
    }

    /**
     * Registration happens only on the first read, and it registers every config source before any
     * tracker; later reads return the same instance without registering again.
     */
    val configManagement: TrackerConfigManagement by lazy {
        appConfigProviders.forEach {
            this.trackerConfigManagement.registerConfigDataSource(it)
        }
        asNotify(analyticsTrackers).forEach {tracker ->
            trackerConfigManagement.registerTracker(tracker)
        }
        trackerConfigManagement
    }

    /**
     * Trackers that do not implement NotifyTracker are skipped.
     */
    private fun asNotify( trackers: Set<AnalyticsTracker> ) =
        trackers.mapNotNull { it as? NotifyTracker }.toSet()
}
