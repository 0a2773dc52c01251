package com.solrotix.commerce.core

import android.app.Activity
import androidx.fragment.app.Fragment
import com.jalnovo.sdk.purchase.AccessStatus
import com.solrotix.data.packages.Package
import com.solrotix.data.packages.PostPurchaseScreen
import com.solrotix.data.page.model.Listing
import com.solrotix.watchespn.sdk.Airing
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Entitlements are exposed both as a current snapshot in entitlements and as a stream of whole
 * sets through userEntitlementChanges.
 */
interface CommerceMediator {

    val paywallSkuKey: String

    val entitlements: Set<String>

    val hasUnlinkedEntitlements: Boolean

    val hasTempAccess: Boolean

    val userHasAccountHold: Boolean

    /**
     * These account-hold values may be null; read them together with userHasAccountHold.
     */
    val accountHoldType: String?
    val accountHoldSku: String?
    val accountHoldRequiredEntitlement: String?

    /** Displays a pending login code error, if there is one */
    fun displayLoginCodeError(fragment: Fragment?): Boolean

    fun getPaywallType(
        airing: Airing?,
        listing: Listing?,
        currentPackage: Package?
    ): String

    fun trackLoginResult(state: Boolean)

    fun trackAccountLinkComplete(navMethod: String?)

    fun trackDtcConfirmPurchasePage(
        sku: String?,
        navMethod: String?
    )

    fun trackDtcPurchaseSuccessPage(
        purchaseId: String,
        sku: String,
        mostRecentPurchasePrice: String?,
        navMethod: String?
    )

    /**
     * These four overloads answer the same entitlement question for a package id, a listing, a
     * package or an airing. Each accepts null.
     */
    fun userEntitledToDtcContent(currentPackage: String?): Boolean

    fun userEntitledToDtcContent(listing: Listing?): Boolean

    fun userEntitledToDtcContent(currentPackage: Package?): Boolean

    fun userEntitledToDtcContent(airing: Airing?): Boolean

    fun grantAccess(status: AccessStatus?)

    /**
     * Both getPackage overloads accept null input and may return null.
     */
    fun getPackage(airing: Airing?): Package?

    fun getPackage(listing: Listing?): Package?

    fun startPromoActivity(activity: Activity, postPurchaseScreen: PostPurchaseScreen)

    fun syncDtcEntitlement(): Completable

    val userIsDtcEntitled: Boolean

    fun linkSubscriptionsWithAccount(): Completable

    fun userEntitlementChanges(): Observable<Set<String>>
}
