/*
 * Answers subscription questions for the settings screens using the entitlement manager, page
 * config and deep-link parser. Entitlement checks and subscription syncing go to the entitlement
 * manager, while the package list comes from page config. Paywall actions arrive as deep-link
 * strings and are turned into launch data marked as coming from settings.
 */
package com.solrotix.androidtv.settings

import android.content.Context
import android.net.Uri
import com.jalnovo.sdk.subscription.Subscription
import com.solrotix.androidtv.R
import com.solrotix.androidtv.utils.DeepLinkingUtils
import com.solrotix.commerce.core.analytics.PaywallNavMethod
import com.solrotix.commerce.core.launcher.PaywallLaunchRequestData
import com.solrotix.configuration.page.PageConfigRepository
import com.solrotix.data.packages.Package
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.settings.SubscriptionSettingsProvider
import io.reactivex.Single

class AppSubscriptionSettingsProvider(
    private val entitlementManager: EntitlementManager,
    private val pageConfigRepository: PageConfigRepository,
    private val deepLinkingUtils: DeepLinkingUtils
) : SubscriptionSettingsProvider {

    override fun isDtcEntitled() = entitlementManager.isDtcEntitled()

    override fun hasTempAccess() = entitlementManager.hasTempAccess

    override fun hasUnlinkedEntitlements() = entitlementManager.hasUnlinkedEntitlements

    override fun syncSubscriptions(): Single<List<Subscription>> {
        // Returns the manager's Single without adding scheduling or error handling.
        return entitlementManager.syncSubscriptions()
    }

    override fun parseActionToPaywallRequestLauncherData(action: String): PaywallLaunchRequestData? {
        // The action string is parsed as a URI, and the result is null if it is not a recognised
        // paywall link. Otherwise the copy sets the navigation method to Settings, whatever the
        // link said.
        return deepLinkingUtils.parsePaywallDeepLink(Uri.parse(action))?.copy(
            navMethod = PaywallNavMethod.Settings
        )
    }

    override fun getPackages(): List<Package> {
        return pageConfigRepository.packages
    }

    override fun findSubscriptionsForEntitlement(
        subscriptions: List<Subscription>,
        entitlementKey: String?
    ): MutableList<Subscription> {
        // toMutableList always makes a new list, so the caller may change it without touching the
        // manager's result.
        return entitlementManager.findSubscriptionsForEntitlement(
            subscriptions = subscriptions,
            entitlementKey = entitlementKey
        ).toMutableList()
    }

    override fun getIapPlatform(context: Context): String {
        // Read from the caller's context resources rather than from a stored context.
        return context.getString(R.string.subscription_platform)
    }
}
