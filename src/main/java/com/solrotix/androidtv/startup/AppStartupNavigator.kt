/*
 * Decides where the app goes once startup ends: a force-update screen, an error dialog, or the
 * screens that a deep link or the launch intent resolves to. navigateSuccess builds an
 * AppStartupData on the IO dispatcher and records its referring source on both trackers. It then
 * tracks the launch event and hands the data to startDeepLinks. That method starts one intent
 * directly, launches a paywall over the first intent, or builds a back stack from every intent.
 * The single-intent and stack branches finish the hosting activity at once, and the paywall branch
 * finishes it in the callback it passes to the launcher.
 */
package com.solrotix.androidtv.startup

import android.app.ActivityOptions

import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.FragmentActivity

import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.app.AppLaunchAnalyticsEventData
import com.solrotix.androidtv.R
import com.solrotix.androidtv.analytics.AppPageAnalyticsDataPublisher
import com.solrotix.androidtv.analytics.ApplicationTracker
import com.solrotix.androidtv.ui.DialogActivity
import com.solrotix.androidtv.utils.AppStartupData
import com.solrotix.androidtv.utils.DeepLinkType
import com.solrotix.androidtv.utils.DeepLinkingUtils
import com.solrotix.commerce.core.analytics.PaywallNavMethod
import com.solrotix.commerce.core.launcher.PaywallLaunchRequestData
import com.solrotix.commerce.core.launcher.PaywallLauncher
import com.solrotix.configuration.feature.FeatureConfigRepository
import com.solrotix.configuration.paywall.PaywallConfigRepository
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.debug
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.startup.StartupNavigator
import com.solrotix.startup.domain.StartupForceUpdateException
import com.solrotix.update.ForceUpdateException
import com.solrotix.update.buildForceUpdateActivityIntent

import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

/**
 * Intent extra keys read from the resolved intents to fill the paywall request; when several
 * intents carry a key, the last one wins.
 */
private const val COMMERCE_QUERY_PARAMS = "extra_commerce_query_params"
private const val EXTRA_ACTION = "extra_action"

class AppStartupNavigator(
    internal val activity: FragmentActivity,
    internal val deepLinkingUtils: DeepLinkingUtils,
    private val analyticsEventTracker: AnalyticsEventTracker,
    private val appPageAnalyticsDataPublisher: AppPageAnalyticsDataPublisher,
    private val applicationTracker: ApplicationTracker,
    private val featureConfigRepository: FeatureConfigRepository,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val paywallLauncher: PaywallLauncher,
    private val paywallConfigRepository: PaywallConfigRepository,
) : StartupNavigator,
    Loggable {

    /**
     * Only the cause is inspected. A ForceUpdateException cause opens the force-update screen with
     * the configured app-store URI, and any other cause, including null, falls through to the
     * generic error dialog.
     */
    override suspend fun navigateForceUpdate(startupForceUpdateException: StartupForceUpdateException) {
        debug("Navigate Force Update", startupForceUpdateException)
        val exception = startupForceUpdateException.cause
        if (exception is ForceUpdateException) {
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "Found ")
            }
            activity.startActivity(activity.buildForceUpdateActivityIntent(exception, featureConfigRepository.forceUpgradeAppStoreUri))
        } else {
            println(LogLevel.ERROR, loggingTag, "Force Update Called But Exception is Not a ForceUpdateException")
            navigateError()
        }
    }

    /**
     * With a non-null deepLink the string is resolved; otherwise the activity's own launch intent
     * is resolved and its Rx result is awaited.
     */
    override suspend fun navigateSuccess(deepLink: String?) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Navigate Success")
        }

        // Intent building runs on the IO dispatcher, and the activity starts below run only after
        // withContext returns to the caller's context.
        val result = withContext(appCoroutineDispatchers.io) {
            if (deepLink != null) {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "Found Deeplink: $deepLink")
                }
                deepLinkingUtils.buildIntents(activity, deepLink)
            } else {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "No Deeplink")
                }
                val intent = activity.intent
                deepLinkingUtils.buildIntents(activity, (intent)).await()
            }
        }
        // Set App Action source (if available)
        applicationTracker.setReferringApp(result.source)
        appPageAnalyticsDataPublisher.setReferringApp(result.source)

        // Track App Launched Event
        analyticsEventTracker.trackEvent(AppLaunchAnalyticsEventData)

        // Continue based on Deep Link Type
        startDeepLinks(result)
    }

    /**
     * Shows a dialog built from the initialization error strings with a scene transition, and
     * unlike the success paths it does not finish the activity.
     */
    override suspend fun navigateError() {
        println(LogLevel.ERROR, loggingTag, "Navigate Error")

        activity.startActivity(
            DialogActivity.createIntent(activity, activity.getString(R.string.error_app_initialize_title), activity.getString(R.string.error_app_initialize_message), activity.getString(R.string.error_app_initialize_button)),
            ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
        )
    }

    /**
     * Branch order matters: a lone intent is started directly whatever its deep link type, so the
     * paywall branch is reached only when the list size is not one.
     */
    private fun startDeepLinks(appStartupData: AppStartupData) {
        when {
            appStartupData.intents.size == 1 -> {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "Only One Intent Found")
                }
                activity.startActivity(appStartupData.intents.first())
                // Kill Activity
                activity.finish()
            }
            // With the flagship flag on and a SHOW_PAYWALL link, the first intent becomes the base
            // screen and the paywall opens above it. For example, intents [home, one carrying
            // extra_action] start home and then a paywall for that action.
            paywallConfigRepository.flagshipEnabled && appStartupData.deepLinkType == DeepLinkType.SHOW_PAYWALL -> {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "Multiple Intents Found")
                }
                activity.startActivity(appStartupData.intents.first())
                // Yields null when no intent carries the extra, and the request is built with that
                // null.
                val commerceQueryParams = appStartupData.intents.findLast { it.hasExtra(COMMERCE_QUERY_PARAMS) }?.getStringExtra(COMMERCE_QUERY_PARAMS)
                val openForAction = appStartupData.intents.findLast { it.hasExtra(EXTRA_ACTION) }?.getStringExtra(EXTRA_ACTION)
                paywallLauncher.launchPaywall(
                    data = PaywallLaunchRequestData(
                        navMethod = PaywallNavMethod.Deeplink,
                        paywallAction = openForAction,
                        commerceQueryParams = commerceQueryParams,
                    ),
                ) {
                    // Kill Activity
                    activity.finish()
                }
            }
            else -> {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "Multiple Intents Found")
                }

                // Intents are stacked in list order, so the last intent ends up in front and the
                // earlier ones form its back stack.
                val stackBuilder = TaskStackBuilder.create(activity)
                appStartupData.intents.forEach { intent ->
                    stackBuilder.addNextIntent(intent)
                }
                stackBuilder.startActivities()

                // Kill Activity
                activity.finish()
            }
        }
    }
}
