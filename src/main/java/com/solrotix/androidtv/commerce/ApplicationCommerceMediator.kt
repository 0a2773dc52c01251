/*
 * Implements CommerceMediator as an adapter with no state of its own, forwarding each call to one
 * of four collaborators. Entitlement queries, syncing and access grants go to EntitlementManager,
 * while analytics and paywall-type lookup go to ApplicationTracker. Package lookup goes to
 * PackagesUtil and promo screens to PromoUtils. Every property is a getter, so each read asks the
 * collaborator again and nothing is cached here. The only value built here is paywallSkuKey, read
 * from string resources through the Context, and no call order between members is required.
 */
package com.solrotix.androidtv.commerce

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

import com.jalnovo.sdk.purchase.AccessStatus
import com.solrotix.androidtv.R
import com.solrotix.androidtv.analytics.ApplicationTracker
import com.solrotix.androidtv.ui.LoginCodeGuidanceStepFragment
import com.solrotix.androidtv.utils.PromoUtils
import com.solrotix.commerce.core.CommerceMediator
import com.solrotix.data.packages.PostPurchaseScreen
import com.solrotix.data.page.model.Listing
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.utilities.PackagesUtil
import com.solrotix.watchespn.sdk.Airing

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * All five constructor values are read-only references and there are no other fields, so nothing
 * carries over between calls.
 */
class ApplicationCommerceMediator(
    private val context: Context,
    private val entitlementManager: EntitlementManager,
    private val applicationTracker: ApplicationTracker,
    private val packagesUtil: PackagesUtil,
    private val promoUtils: PromoUtils,
) : CommerceMediator {
    /**
     * Computed on every access, so it returns whatever the manager reports at the moment of the
     * read.
     */
    override val userIsDtcEntitled: Boolean
        get() = entitlementManager.isDtcEntitled()

    override val userHasAccountHold: Boolean
        get() = entitlementManager.hasAccountHold

    override val accountHoldType: String?
        get() = entitlementManager.getAccountHoldType()

    override val accountHoldSku: String?
        get() = entitlementManager.getAccountHoldSku()

    override val accountHoldRequiredEntitlement: String?
        get() = entitlementManager.getAccountHoldRequiredEntitlement()

    override val hasUnlinkedEntitlements: Boolean
        get() = entitlementManager.hasUnlinkedEntitlements

    override val hasTempAccess: Boolean
        get() = entitlementManager.hasTempAccess

    override val entitlements: Set<String>
        get() = entitlementManager.getEntitlements()

    /**
     * Resolved through context.getString on each read rather than stored when the object is built.
     */
    override val paywallSkuKey: String
        get() = context.getString(R.string.paywall_sku_key)

    override fun userEntitlementChanges(): Observable<Set<String>> {
        return entitlementManager.userEntitlementChanges()
    }

    override fun userEntitledToDtcContent(listing: Listing?): Boolean {
        return entitlementManager.isDtcEntitledForContent(listing)
    }

    override fun userEntitledToDtcContent(airing: Airing?): Boolean {
        return entitlementManager.isDtcEntitledForContent(airing)
    }

    /**
     * The package type is written fully qualified because a bare Package in Kotlin on the JVM
     * would resolve to java.lang.Package, which is imported by default.
     */
    override fun userEntitledToDtcContent(currentPackage: com.solrotix.data.packages.Package?): Boolean {
        return entitlementManager.isDtcEntitledForContent(currentPackage)
    }

    /**
     * This overload takes the package as a String; all four overloads pass a null argument
     * straight to the manager, which decides the result for it.
     */
    override fun userEntitledToDtcContent(currentPackage: String?): Boolean {
        return entitlementManager.isDtcEntitledForContent(currentPackage)
    }

    /**
     * The return here only forwards the manager's Unit result; the same holds for the tracking
     * methods below.
     */
    override fun grantAccess(status: AccessStatus?) {
        return entitlementManager.grantAccess(status)
    }

    override fun syncDtcEntitlement(): Completable {
        return entitlementManager.syncDtcEntitlement()
    }

    override fun linkSubscriptionsWithAccount(): Completable {
        return entitlementManager.linkSubscriptionsWithAccount()
    }

    override fun trackLoginResult(state: Boolean) {
        return applicationTracker.trackLoginResult(state)
    }

    override fun trackDtcConfirmPurchasePage(sku: String?, navMethod: String?) {
        return applicationTracker.trackDtcConfirmPurchasePage(sku, navMethod)
    }

    override fun trackDtcPurchaseSuccessPage(
        purchaseId: String,
        sku: String,
        mostRecentPurchasePrice: String?,
        navMethod: String?,
    ) {
        return applicationTracker.trackDtcPurchaseSuccessPage(
            purchaseId,
            sku,
            mostRecentPurchasePrice,
            navMethod,
        )
    }

    override fun trackAccountLinkComplete(navMethod: String?) {
        return applicationTracker.trackAccountLinkComplete(navMethod)
    }

    override fun getPaywallType(
        airing: Airing?,
        listing: Listing?,
        currentPackage: com.solrotix.data.packages.Package?,
    ): String {
        return applicationTracker.getPaywallType(airing, listing, currentPackage)
    }

    override fun getPackage(listing: Listing?): com.solrotix.data.packages.Package? {
        return packagesUtil.getPackageFromListing(listing)
    }

    override fun getPackage(airing: Airing?): com.solrotix.data.packages.Package? {
        return packagesUtil.getPackageFromAiring(airing)
    }

    override fun startPromoActivity(
        activity: Activity,
        postPurchaseScreen: PostPurchaseScreen,
    ) {
        promoUtils.startPromoActivity(activity, postPurchaseScreen)
    }

    /**
     * Returns true only when the fragment is a LoginCodeGuidanceStepFragment and its
     * displayError() result is non-null; a null fragment or any other type fails the safe cast, so
     * nothing is called and false is returned.
     */
    override fun displayLoginCodeError(fragment: Fragment?): Boolean {
        return (fragment as? LoginCodeGuidanceStepFragment)?.displayError() != null
    }
}
