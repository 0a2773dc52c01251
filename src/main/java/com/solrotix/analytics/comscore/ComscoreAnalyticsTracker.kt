/*
 * Starts the comScore SDK lazily from activity lifecycle callbacks and reports each move into or
 * out of the foreground. Every resume or pause first calls configure, which reads the publisher
 * id, registers it, sets the usage-property interval and starts the SDK. The AtomicBoolean flag is
 * the only shared state, and it keeps that setup to a single run.
 */
package com.solrotix.analytics.comscore

import android.app.Application
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.solrotix.analytics.lifecycle.ActivityLifecycleEvent
import com.solrotix.analytics.lifecycle.LifecycleAnalyticsTracker
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import java.util.concurrent.atomic.AtomicBoolean

class ComscoreAnalyticsTracker(
    private val application: Application,
    private val publisherId: () -> String,
) : LifecycleAnalyticsTracker, Loggable {

    private companion object {
        @Deprecated("Auto-update interval for comScore usage properties")
        const val AUTO_UPDATE_INTERVAL = 60
    }

    /**
     * Set by the first configure call that sees a non-empty id. It is never reset, so every later
     * call skips setup.
     */
    private val configured: AtomicBoolean = AtomicBoolean(false)

    private fun configure() {
        val id = publisherId()
        // The emptiness check runs before getAndSet, so an empty id leaves the flag false and a
        // later call tries again. getAndSet lets only one caller through, even when calls run
        // concurrently.
        if (id.isNotEmpty() && !configured.getAndSet(true)) {
            if (isLoggableBuildType()) {
                println(
                    LogLevel.DEBUG,
                    loggingTag,
                    "Configuring comScore SDKs"
                )
            }

            val publisherConfiguration = PublisherConfiguration.Builder()
                .publisherId(id)
                .build()

            // The client is added and the interval is set before Analytics.start, so the SDK
            // starts with this configuration.
            Analytics.getConfiguration().apply {
                addClient(publisherConfiguration)
                setUsagePropertiesAutoUpdateInterval(AUTO_UPDATE_INTERVAL)
            }

            Analytics.start(application)
        }
    }

    override fun trackActivityLifecycleEvent(activityLifecycleEvent: ActivityLifecycleEvent) {
        // Only RESUMED and PAUSED are handled, and every other event does nothing.
        when (activityLifecycleEvent) {
            ActivityLifecycleEvent.RESUMED -> {
                if (isLoggableBuildType()) {
                    println(
                        LogLevel.DEBUG,
                        loggingTag,
                        "Tracking Lifecycle Resumed"
                    )
                }
                // The foreground notification is still sent when configure skipped setup because
                // the id was empty.
                configure()
                Analytics.notifyEnterForeground()
            }
            ActivityLifecycleEvent.PAUSED -> {
                if (isLoggableBuildType()) {
                    println(
                        LogLevel.DEBUG,
                        loggingTag,
                        "Tracking Lifecycle Paused"
                    )
                }
                configure()
                Analytics.notifyExitForeground()
            }
            else -> {}
        }
    }
}
