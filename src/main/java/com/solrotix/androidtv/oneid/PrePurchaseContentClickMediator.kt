/*
 * Turns a pre-purchase content click into a paywall launch, and turns a healing request into the
 * OneId auth screen. A click builds the paywall intent in a coroutine tied to the activity's
 * lifecycleScope. It then records a breadcrumb and starts that intent, or closes the paywall
 * signpost as failed when no intent comes back.
 */
package com.solrotix.androidtv.oneid

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.solrotix.androidtv.analytics.ApplicationTracker
import com.solrotix.auth.oneid.OneIdAuthInteractor
import com.solrotix.auth.oneid.PrePurchaseContentClickListener
import com.solrotix.commerce.core.CommerceInteractor
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.data.packages.Package
import com.solrotix.data.page.model.Listing
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.insights.core.signpost.Signpost
import com.solrotix.logging.Loggable
import com.solrotix.logging.debug
import com.solrotix.observability.constant.PaywallBreadcrumb
import com.solrotix.observability.constant.PaywallWorkflow
import com.solrotix.utilities.PackagesUtil
import com.solrotix.watchespn.sdk.Airing
import kotlinx.coroutines.launch

class PrePurchaseContentClickMediator(
    private val commerceInteractor: CommerceInteractor,
    private val packagesUtil: PackagesUtil,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val applicationTracker: ApplicationTracker,
    private val signpostManager: SignpostManager,
    private val fragmentActivity: FragmentActivity
) : PrePurchaseContentClickListener, Loggable {


    override fun onContentClicked(
        listing: Listing?,
        airing: Airing?,
        promoPackage: Package?,
        navMethod: String,
        fromPicker: Boolean,
        returnIntent: Intent?,
        requestCode: Int?,
        resultHandler: ActivityResultLauncher<Intent>?
    ) {
        debug("PrePurchaseContentClickListener onContentClicked")
        // Running on the main dispatcher in lifecycleScope keeps the activity launches on the main
        // thread and cancels the work once the activity is destroyed.
        fragmentActivity.lifecycleScope.launch(appCoroutineDispatchers.main) {
            val paywallIntentDeferred = commerceInteractor.buildPaywallIntent(
                fragmentActivity,
                promoPackage,
                listing,
                airing,
                navMethod,
                fromPicker,
                returnIntent
            )
            // Either launch call leaves the let block with Unit, so the run branch runs only when
            // buildPaywallIntent returned null.
            paywallIntentDeferred?.let { paywallIntent ->
                signpostManager.breadcrumb(
                    PaywallWorkflow.CUENTO_PAYWALL,
                    PaywallBreadcrumb.CUENTO_PAYWALL_LAUNCH_WIZARD_ACTIVITY
                )
                // A supplied launcher wins and delivers the result to its registered callback, so
                // requestCode is not used on this path.
                if (resultHandler != null) {
                    resultHandler.launch(paywallIntent)
                } else {
                    // Without a launcher, the activity result API is used with the caller's
                    // requestCode, or 4546 when it is null.
                    fragmentActivity.startActivityForResult(paywallIntent, requestCode ?: 4546)
                }
            } ?: run {
                // No intent means no paywall opens, so the workflow's signpost is ended as failed
                // rather than left running.
                signpostManager.stopSignpost(
                    PaywallWorkflow.CUENTO_PAYWALL,
                    Signpost.Result.Failed(
                        "invalidActivity"
                    )
                )
            }
        }
    }

    /**
     * Passes no airing and no request code, and turns a null navMethod into an empty string.
     */
    override fun onHealingRequired(listing: Listing?, promoPackage: Package?, navMethod: String?) {
        showPrePurchaseScreen(promoPackage, null, listing, navMethod ?: "", null)
    }

    private fun showPrePurchaseScreen(
        promoPackage: Package?,
        airing: Airing?,
        listing: Listing?,
        navMethod: String,
        requestCode: Int?
    ) {
        // An explicit promo package wins, then the airing's package, then the listing's. With
        // neither item the package stays null. From onHealingRequired the airing is null, so the
        // lookup uses the listing.
        var resolvedPromoPackage = promoPackage
        if (resolvedPromoPackage == null) {
            resolvedPromoPackage = when {
                airing != null -> packagesUtil.getPackageFromAiring(airing)
                listing != null -> packagesUtil.getPackageFromListing(listing)
                else -> null
            }
        }

        val paywallType = applicationTracker.getPaywallType(airing, listing, resolvedPromoPackage)
        // The airing name is preferred over the listing name, and the screen gets an empty name
        // when both are missing.
        val contentName = airing?.name ?: listing?.name ?: ""
        val includeSponsor = listing?.includeSponsor ?: false
        // The result returns to the activity under requestCode, or 100 when it is null.
        fragmentActivity.startActivityForResult(
            OneIdAuthInteractor.buildIntent(
                fragmentActivity,
                navMethod,
                paywallType,
                contentName,
                includeSponsor
            ), requestCode ?: 100
        )
    }
}
