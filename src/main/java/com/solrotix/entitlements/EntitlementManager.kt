package com.solrotix.entitlements

import com.jalnovo.sdk.purchase.AccessStatus
import com.jalnovo.sdk.subscription.Subscription
import com.solrotix.data.packages.Package
import com.solrotix.data.page.model.Listing
import com.solrotix.data.page.model.Stream
import com.solrotix.watchespn.sdk.Airing

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Entitlement queries and DTC subscription sync. Members returning Boolean or Set answer directly,
 * and the Rx members report through their stream.
 */
interface EntitlementManager {
    /**
     * Overloads check DTC entitlement from a package name, a Package, a Stream, a Listing or an
     * Airing. The nullable overloads accept absent content.
     */
    fun isDtcEntitledForContent(currentPackage: String?): Boolean

    fun isDtcEntitledForContent(currentPackage: Package?): Boolean

    fun isDtcEntitledForContent(stream: Stream?): Boolean

    fun isDtcEntitledForContent(listing: Listing?): Boolean

    fun isDtcEntitledForContent(airing: Airing?): Boolean

    fun isContentOom(stream: Stream?): Boolean

    fun isContentPpv(stream: Stream?): Boolean

    /**
     * Emits entitlement sets over time, while getEntitlements is the direct read.
     */
    fun userEntitlementChanges(): Observable<Set<String>>

    /**
     * Entitlements, SKUs and providers come back as sets, so duplicates never appear.
     */
    fun getEntitlements(): Set<String>

    fun getEntitledSkus(): Set<String>

    fun getActiveProviders(): Set<String>

    /**
     * Account-level check, unlike the per-content isDtcEntitledForContent overloads.
     */
    fun isDtcEntitled(): Boolean

    /** Syncs DTC entitlements. */
    fun syncDtcEntitlement(): Completable

    /** Syncs DTC entitlements, optionally forcing a token refresh. */
    fun syncDtcEntitlement(forceTokenRefresh: Boolean): Completable

    /** Determines whether the user has any subscriptions. */
    val hasSubscriptions: Boolean

    /** Sets the active subscriptions. */
    fun setActiveSubscriptions(subscriptions: List<Subscription>)

    /** Determines whether the user has active subscriptions. */
    val hasActiveSubscriptions: Boolean

    /** Determines whether there are entitlements not linked with an account. */
    val hasUnlinkedEntitlements: Boolean

    /** Links user subscriptions with the account. */
    fun linkSubscriptionsWithAccount(): Completable

    /** Grants entitlements to a user given an access status. */
    fun grantAccess(status: AccessStatus?)

    /** Determines if this user has a hold on their account. */
    val hasAccountHold: Boolean

    /** Fetches the entitlement related to an account hold. */
    fun getAccountHoldRequiredEntitlement(): String?

    /** Fetches the sku related to an account hold. */
    fun getAccountHoldSku(): String?

    /** Fetches a description of a hold state. */
    fun getAccountHoldType(): String?

    val hasTempAccess: Boolean

    /** Syncs and returns the user's subscriptions. */
    fun syncSubscriptions(): Single<List<Subscription>>

    /** Builds the entitlement category codes. */
    fun buildCategoryCodes(): String

    /** Builds the product subscriptions. */
    fun buildProductSubscriptions(): String

    /** Builds the entitlements formatted for ads. */
    fun buildAdFormattedEntitlements(): String

    /** check for any bundled subscription. */
    val hasBundledSubscriptions: Boolean

    /**
     * The logout outcome arrives through the Completable's completion or error signal.
     */
    fun oneIdLogout(): Completable

    // fetch specific subscriptions based on given entitlement
    fun findSubscriptionsForEntitlement(subscriptions: List<Subscription>, entitlementKey: String?): List<Subscription>
}
