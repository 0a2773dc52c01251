package com.solrotix.settings

import android.content.Context
import com.jalnovo.sdk.subscription.Subscription
import com.solrotix.commerce.core.launcher.PaywallLaunchRequestData
import com.solrotix.data.packages.Package
import io.reactivex.Single

/**
 * Subscription queries for settings; syncSubscriptions is asynchronous, while the other queries
 * return values directly.
 */
interface SubscriptionSettingsProvider {
    fun getPackages(): List<Package>
    fun hasUnlinkedEntitlements(): Boolean
    /**
     * Chooses the entitled or unentitled account-linked banner text.
     */
    fun isDtcEntitled(): Boolean
    fun hasTempAccess(): Boolean
    fun getIapPlatform(activity: Context): String?
    fun syncSubscriptions(): Single<List<Subscription>>
    fun findSubscriptionsForEntitlement(
        subscriptions: List<Subscription>,
        entitlementKey: String?
    ): MutableList<Subscription>
    fun parseActionToPaywallRequestLauncherData(action: String): PaywallLaunchRequestData
}
