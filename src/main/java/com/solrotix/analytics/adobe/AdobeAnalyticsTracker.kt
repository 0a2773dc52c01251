/*
 * Forwards the app's analytics events and activity lifecycle transitions to the Adobe Mobile SDK
 * through MobileCore. Each path that calls MobileCore first calls configure(). configure() sets up
 * the SDK the first time it is used, so callers need no separate initialisation step. handleEvent
 * reduces the event data to an action, a state or nothing, and adds publisher data to the map
 * before sending it. Debug logging happens only when isLoggableBuildType() is true.
 */
package com.solrotix.analytics.adobe

import android.app.Application

import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.Media
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.UserProfile
import com.solrotix.analytics.adobe.format.formatPublisherAnalyticsData
import com.solrotix.analytics.adobe.format.event.formatAnalyticsData
import com.solrotix.analytics.core.AnalyticsTracker
import com.solrotix.analytics.core.AnalyticsTrackingData
import com.solrotix.analytics.lifecycle.ActivityLifecycleEvent
import com.solrotix.analytics.lifecycle.LifecycleAnalyticsTracker
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println

import java.util.concurrent.atomic.AtomicBoolean

class AdobeAnalyticsTracker(
        private val application: Application,
        private val applicationId: String,
        private val debug: Boolean
) : AnalyticsTracker, LifecycleAnalyticsTracker, Loggable {

    /**
     * Shared by every tracking path to decide whether SDK setup has already been started for this
     * instance.
     */
    private val configured: AtomicBoolean = AtomicBoolean(false)

    private fun configure() {
        // Only the first call sees false, and it flips the flag in the same atomic step. Every
        // later call skips the setup.
        if (!configured.getAndSet(true)) {
            val tag = loggingTag
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, tag, "Configuring Adobe Analytics SDKs")
            }
            MobileCore.setApplication(application)
            // The debug constructor flag picks verbose SDK logging; otherwise the SDK logs only
            // errors.
            MobileCore.setLogLevel(if (debug) {
                LoggingMode.DEBUG
            } else {
                LoggingMode.ERROR
            })
            MobileCore.configureWithAppID(applicationId)
            MobileCore.registerExtensions(listOf(
                    Analytics.EXTENSION,
                    Identity.EXTENSION,
                    Lifecycle.EXTENSION,
                    Media.EXTENSION,
                    Signal.EXTENSION,
                    UserProfile.EXTENSION
            ), null)
        }
    }

    private fun trackAction(action: String, data: Map<String, String>) {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "Track Action [action=$action, data=$data]")
        }
        // Setup is triggered lazily here, so the first tracked action also configures the SDK
        // before MobileCore.trackAction runs.
        configure()
        MobileCore.trackAction(action, data)
    }

    private fun trackState(state: String, data: Map<String, String>) {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "Track State [state=$state, data=$data]")
        }
        // Like trackAction, this makes sure setup has run before the state is sent.
        configure()
        MobileCore.trackState(state, data)
    }

    override fun handleEvent(analyticsTrackingData: AnalyticsTrackingData) {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "Adobe Handle Event [analyticsTrackingData=$analyticsTrackingData]")
        }
        val adobeTrackingData = analyticsTrackingData.eventData.formatAnalyticsData()
        when (adobeTrackingData) {
            is AdobeTrackingData.Action -> {
                val publisherData = analyticsTrackingData.publisherDataSet.formatPublisherAnalyticsData()
                // With Map plus, the right-hand map wins on a clash. For example, publisher {a=1}
                // plus event {a=2} gives {a=2}, so the event's own values override publisher data.
                trackAction(adobeTrackingData.name, publisherData + adobeTrackingData.data)
            }
            is AdobeTrackingData.State -> {
                val publisherData = analyticsTrackingData.publisherDataSet.formatPublisherAnalyticsData()
                trackState(adobeTrackingData.name, publisherData + adobeTrackingData.data)
            }
            // A None result is only logged. Nothing is sent and configure() is not called.
            AdobeTrackingData.None -> {
                val noneTag = loggingTag
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, noneTag, "Not Tracking [analyticsTrackingData=$analyticsTrackingData]")
                }
            }
        }
    }

    override fun trackActivityLifecycleEvent(activityLifecycleEvent: ActivityLifecycleEvent) {
        // Only RESUMED and PAUSED reach the SDK. Any other lifecycle event does nothing and does
        // not trigger setup.
        when (activityLifecycleEvent) {
            ActivityLifecycleEvent.RESUMED -> {
                val tag = loggingTag
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, tag, "Tracking Lifecycle Resumed")
                }
                configure()
                // Starts an SDK lifecycle session without extra context data. The PAUSED branch
                // below pauses it.
                MobileCore.lifecycleStart(null)
            }
            ActivityLifecycleEvent.PAUSED -> {
                val tag = loggingTag
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, tag, "Tracking Lifecycle Paused")
                }
                configure()
                MobileCore.lifecyclePause()
            }
            else -> {
            }
        }
    }

}
