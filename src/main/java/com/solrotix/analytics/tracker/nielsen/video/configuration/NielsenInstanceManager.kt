/*
 * Creates the SDK wrapper and its event manager once the video publisher settings and consent
 * allow it. configureInstance builds both together, only when consent is given and dtvrEnabled is
 * true, and does nothing once appSdk is set. A refused attempt leaves both null, so a later call
 * can try again. The extension function at the end passes in the first video publisher data from a
 * tracker's data set.
 */
package com.solrotix.analytics.tracker.nielsen.video.configuration

import android.app.Application
import com.solrotix.analytics.app.publisher.VideoAnalyticsPublisherData
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData
import com.solrotix.analytics.event.video.SessionType
import com.solrotix.analytics.tracker.nielsen.video.NielsenTracker
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import org.json.JSONObject

internal class NielsenInstanceManager(
    private val application: Application,
    private val isDebug: Boolean
) : Loggable {

    /**
     * Non-null only after a successful configuration. It also works as the guard that stops
     * configureInstance from building a second SDK.
     */
    private var appSdk: NielsenApplicationSdk? = null

    /**
     * Stays null until configuration succeeds, so callers must handle a missing manager.
     */
    internal var eventManager: NielsenEventManager? = null

    internal fun configureInstance(
        isEPlusContent: Boolean,
        videoAnalyticsPublisherData: VideoAnalyticsPublisherData,
        hasNielsenConsent: Boolean
    ) {
        if (appSdk == null) {
            if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Configuring Nielsen Instance")
            // If we are playing ePlus, use the corresponding key.  Otherwise use the general key.
            val nielsenAppId = when (isEPlusContent) {
                true -> videoAnalyticsPublisherData.nielsenEPlusAppId
                else -> videoAnalyticsPublisherData.nielsenAppId
            }
            val dtvrEnabled = videoAnalyticsPublisherData.dtvrEnabled
            val sfCode = videoAnalyticsPublisherData.sfCode
            if (isLoggableBuildType()) {
                println(
                    LogLevel.DEBUG,
                    loggingTag,
                    "hasNielsenConsent = $hasNielsenConsent nielsenAppId = $nielsenAppId, " +
                        "isDebug = $isDebug, dtvrEnabled = $dtvrEnabled, sfCode = $sfCode"
                )
            }
            // Both conditions are required. With dtvrEnabled false the log reads "Nielsen Not
            // Enabled" whatever the consent is. With dtvrEnabled true and no consent it reads
            // "Nielsen Consent Not Given".
            if (hasNielsenConsent && dtvrEnabled) {
                val sdk = NielsenApplicationSdk(
                    context = application,
                    appInfo = getNielsenConfig(nielsenAppId, sfCode, isDebug),
                    notifier = notifier(nielsenAppId, dtvrEnabled),
                    appId = nielsenAppId,
                    isEPlus = isEPlusContent
                )
                eventManager = NielsenEventManager(
                    appSdk = sdk
                )
                // Assigned only after the event manager exists, so a non-null appSdk means both
                // objects were built from the same SDK instance.
                appSdk = sdk
            } else {
                if (!dtvrEnabled) {
                    if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Nielsen Not Enabled")
                } else {
                    if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Nielsen Consent Not Given")
                }
            }
        }
    }

    /**
     * Captures the app id and dtvr flag, so each SDK callback can log which configuration it came
     * from.
     */
    private fun notifier(
        nielsenAppId: String,
        dtvrEnabled: Boolean
    ): (Long, Int, String) -> Unit {
        return { timestamp, code, message ->
            if (isLoggableBuildType()) {
                println(
                    LogLevel.DEBUG,
                    loggingTag,
                    "Nielsen SDK Event [appid = $nielsenAppId timestamp=$timestamp, code=$code, message=$message]"
                )
            }
            // 2001: SDK enablement event
            if (code == 2001) {
                if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Nielsen Enabled [dtvr=$dtvrEnabled]")
            }
        }
    }

    /**
     * Always sends appid and sfcode. With isDebug true the map gains a third entry, nol_devDebug
     * set to DEBUG.
     */
    private fun getNielsenConfig(nielsenAppId: String, sfCode: String, isDebug: Boolean): JSONObject {
        return JSONObject(

            mutableMapOf(
                "appid" to nielsenAppId,
                "sfcode" to sfCode
            )
                .apply {
                    if (isDebug) this["nol_devDebug"] = "DEBUG"
                }
                .toMap()
        )
    }
}

/**
 * Uses only the first VideoAnalyticsPublisherData in the set; if there is none, nothing happens.
 * configured is set and controller.setup is called only when nielsenManager is non-null after the
 * instance manager has run.
 */
@Suppress("unused")
fun NielsenTracker.configureInstance(sessionType: SessionType, dataSet: Set<AnalyticsPublisherData>) {
  dataSet.filterIsInstance<VideoAnalyticsPublisherData>().firstOrNull()?.run {
    instanceManager.configureInstance(sessionType.isEPlusContent(), this, isGdprConsentGiven)
    nielsenManager?.also {
      configured = true
      controller.setup(this@configureInstance)
    }
  }
}
