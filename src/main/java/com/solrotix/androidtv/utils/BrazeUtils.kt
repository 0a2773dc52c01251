/*
 * Sets up the Braze SDK and links its current user to a given SWID. init does nothing unless the
 * feature config enables Braze. When enabled, it configures Braze with the dev or production key
 * (chosen by the debug flag) and the configured endpoint, asks Braze for its current user, and
 * registers an activity lifecycle listener. The user lookup is asynchronous. Its callback calls
 * setBrazeId only when Braze's user ID differs from the SWID, so repeated init calls with the same
 * SWID make no changeUser call.
 */
package com.solrotix.androidtv.utils

import android.app.Application

import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.BrazeUser
import com.braze.configuration.BrazeConfig
import com.braze.events.SimpleValueCallback
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println

class BrazeUtils(
    private val application: Application,
    private val featureConfigRepository: FeatureConfigRepository,
    private val debug: Boolean
) : Loggable
{
    fun init(oneIdSwid: String) {
        val shouldEnable = featureConfigRepository.isBrazeEnabled
        if (shouldEnable) {
            Braze.configure(
                application,
                BrazeConfig.Builder()
                    .setApiKey(if (debug) featureConfigRepository.brazeDevAppkey else featureConfigRepository.brazeAppkey)
                    .setCustomEndpoint(featureConfigRepository.brazeEndpoint)
                    .build()
            )

            // Runs after configure, so the key and endpoint are already set when Braze.getInstance
            // is fetched for the user lookup.
            initializeUserId(oneIdSwid)

            application.registerActivityLifecycleCallbacks(
                BrazeActivityLifecycleCallbackListener(
                    true,
                    true
                )
            )
        }
    }

    private fun initializeUserId(oneIdSwid: String) {
        // getCurrentUser answers through the callback, possibly after init has returned, so any
        // user switch happens later than registration of the lifecycle listener below.
        Braze.getInstance(application).getCurrentUser(object : SimpleValueCallback<BrazeUser>() {
            override fun onSuccess(value: BrazeUser) {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "Received Current Braze User [userId=${value.userId}]")
                }

                // Plain string comparison: only a mismatch switches the user, which avoids a
                // needless changeUser when Braze already holds this SWID.
                if (oneIdSwid != value.userId) {
                    if (isLoggableBuildType()) {
                        println(LogLevel.DEBUG, loggingTag, "Updating Braze ID w/ SWID [swid=$oneIdSwid]")
                    }
                    setBrazeId(oneIdSwid)
                }
            }

            override fun onError() {
                // This error line is not gated by isLoggableBuildType, unlike the debug lines
                // above, so it prints in every build type.
                println(LogLevel.ERROR, loggingTag, "Error Getting Current Braze User")
            }
        })
    }

    // No feature-flag check is made here, unlike init; it reads the in-app message manager
    // singleton directly.
    fun isMessageCurrentlyShown() = BrazeInAppMessageManager.getInstance().isCurrentlyDisplayingInAppMessage

    fun setBrazeId(swid: String) {
        Braze.getInstance(application).changeUser(swid)
    }
}
