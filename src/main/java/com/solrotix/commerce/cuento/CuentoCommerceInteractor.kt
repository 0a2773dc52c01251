/*
 * Builds the Intent that opens the Cuento paywall wizard for a listing, airing or promo package.
 * buildPaywallIntent puts the inputs into a ContentBucket, resolves the current package and its
 * bundle, and picks a PaywallAction from the account-hold state and the ids. It then fetches
 * paywall data from PaywallRepository on the IO dispatcher. A successful response becomes a wizard
 * activity Intent through createIntentFromWizardFlow. Each failure kind instead records signpost
 * attributes and breadcrumbs, stops the paywall signpost and leaves the result null.
 */
package com.solrotix.commerce.cuento

import android.content.Context
import android.content.Intent
import com.evtetec.wizard.data.WizardDataMapper
import com.evtetec.wizard.di.WizardStateManager
import com.evtetec.wizard.model.WizardApiFlow
import com.solrotix.commerce.core.CommerceInteractor
import com.solrotix.commerce.core.CommerceMediator
import com.solrotix.commerce.core.ContentBucket
import com.solrotix.commerce.cuento.analytics.WizardExternalDataProvider
import com.solrotix.commerce.cuento.ui.activities.wizardActivityIntent
import com.solrotix.commerce.cuento.ui.components.PaywallEntryComposable
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.data.packages.Bundle
import com.solrotix.data.packages.Package
import com.solrotix.data.page.model.Listing
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.insights.core.signpost.Signpost
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.network.networkresponse.onApiError
import com.solrotix.network.networkresponse.onNetworkError
import com.solrotix.network.networkresponse.onSuccess
import com.solrotix.network.networkresponse.onUnexpectedError
import com.solrotix.observability.constant.PaywallBreadcrumb
import com.solrotix.observability.constant.PaywallWorkflow
import com.solrotix.watchespn.sdk.Airing
import kotlinx.coroutines.withContext

/**
 * [CommerceInteractor] for integrating Commerce with the Cuento module.
 */
class CuentoCommerceInteractor(
    private val commerceMediator: CommerceMediator,
    private val paywallRepository: PaywallRepository,
    private val wizardStateManager: WizardStateManager,
    private val wizardDataMapper: WizardDataMapper,
    private val entitlementManager: EntitlementManager,
    private val signpostManager: SignpostManager,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val externalDataProvider: WizardExternalDataProvider,
) : CommerceInteractor, Loggable {

    /**
     * Returns null whenever the repository call fails, so callers must treat null as "no paywall
     * could be built" rather than "no paywall needed".
     */
    override suspend fun buildPaywallIntent(
        context: Context,
        promoPackage: Package?,
        listing: Listing?,
        airing: Airing?,
        navMethod: String,
        fromPicker: Boolean,
        returnIntent: Intent?,
    ): Intent? {
        val contentBucket = ContentBucket(listing, airing, promoPackage)
        // Lookup order is the bucket's current package, then the listing's package, then the
        // airing's package; getBundledSkus repeats this same lookup.
        val pkg = retrieveCurrentPackage(contentBucket)
        // Both checks must pass: the bundle needs at least two paywalls, and the first paywall's
        // first button SKU must be in its grace period; a null package or bundle yields false.
        val pkgHasValidBundle = pkg?.bundle?.isValid() == true && pkg?.bundle?.inGracePeriod() == true
        val bundledSkus = contentBucket.getBundledSkus()
        // Launch state is refreshed before any fetch, so the wizard sees the bundle result
        // computed just above.
        wizardStateManager.refreshLaunchState(pkgHasValidBundle)
        // Without an airing, the first stream id of the listing stands in as the airing id sent to
        // the paywall request.
        val airingId = airing?.airingId ?: listing?.streams?.firstOrNull()?.id
        // The promo package wins; otherwise the airing is asked before the listing, the reverse of
        // the order used in retrieveCurrentPackage.
        val requestedPackage = promoPackage ?: when {
            airing != null -> commerceMediator.getPackage(airing)
            listing != null -> commerceMediator.getPackage(listing)
            else -> null
        }
        val requestedEntitlement = requestedPackage?.entitlement
        // Unlike airingId, this falls back to the listing's own id, so a listing alone still
        // yields a non-empty id and an Event action unless account hold applies.
        val entitlementReferenceDataId = airing?.airingId ?: listing?.id
        val paywallAction = getPaywallAction(entitlementReferenceDataId, requestedEntitlement, pkg?.bundle?.requiredEntitlement)
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "requested entitlement: $requestedEntitlement")
        }
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "bundledSkus: $bundledSkus")
        }
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "bundled req entitlement: ${pkg?.bundle?.requiredEntitlement}")
        }
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "action: ${paywallAction.action}")
        }
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "account hold sku: ${commerceMediator.accountHoldSku}")
        }
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "account hold req entitlement: ${commerceMediator.accountHoldRequiredEntitlement}")
        }

        // Captured and assigned inside the onSuccess lambda; it stays null on every error branch.
        var wizardIntent: Intent? = null

        // Only the error branches stop this signpost; the success branch adds a breadcrumb and
        // leaves it open.
        signpostManager.trackFetchPaywallStarted(paywallAction.action, airingId, requestedEntitlement)

        // withContext suspends until the whole handler chain has run, so wizardIntent is settled
        // before the return below.
        withContext(appCoroutineDispatchers.io) {
            paywallRepository.getPaywallData(
                paywallAction = paywallAction,
                airingId = airingId,
                entitledSkus = entitlementManager.getEntitledSkus().joinToString(),
                requestedEntitlement = requestedEntitlement,
                paymentProvider = if (paywallAction == PaywallAction.AccountHold) commerceMediator.accountHoldType else null
            ).onSuccess { wizardData ->
                signpostManager.breadcrumb(PaywallWorkflow.CUENTO_PAYWALL, PaywallBreadcrumb.CUENTO_PAYWALL_LOAD_JSON)
                // The entitled SKUs are read again here, so the wizard gets the set as it stands
                // after the fetch, not the one sent in the request.
                wizardIntent = createIntentFromWizardFlow(
                    wizardApiFlow = wizardData,
                    context = context,
                    content = contentBucket,
                    action = paywallAction.action,
                    entitlements = entitlementManager.getEntitledSkus(),
                    bundleSkus = bundledSkus,
                    gracePeriod = pkg?.bundle?.gracePeriodSeconds,
                    navMethod = navMethod
                )
            }.onApiError { message, code ->
                // Handle non-2xx HTTP responses
                println(LogLevel.ERROR, loggingTag, "error fetching paywall response | message=$message, code=$code")
                signpostManager.putAttribute(PaywallWorkflow.CUENTO_PAYWALL, "apiError", code.toString())
                signpostManager.breadcrumb(PaywallWorkflow.CUENTO_PAYWALL, PaywallBreadcrumb.CUENTO_PAYWALL_HTTP_EXCEPTION)
                signpostManager.stopSignpost(PaywallWorkflow.CUENTO_PAYWALL, Signpost.Result.Failed("httpException"))
            }.onNetworkError { error ->
                // Handle network failures
                this@CuentoCommerceInteractor.error("network error when fetching paywall info", error)
                signpostManager.putAttribute(PaywallWorkflow.CUENTO_PAYWALL, "Http Exception", error.toString())
                signpostManager.breadcrumb(PaywallWorkflow.CUENTO_PAYWALL, PaywallBreadcrumb.CUENTO_PAYWALL_HTTP_EXCEPTION)
                signpostManager.stopSignpost(PaywallWorkflow.CUENTO_PAYWALL, Signpost.Result.Failed("httpException"))
            }.onUnexpectedError { error ->
                // Handle unexpected exceptions
                this@CuentoCommerceInteractor.error("unexpected error occurred", error)
                signpostManager.putAttribute(PaywallWorkflow.CUENTO_PAYWALL, "Cancellation Exception", error.toString())
                signpostManager.breadcrumb(PaywallWorkflow.CUENTO_PAYWALL, PaywallBreadcrumb.CUENTO_PAYWALL_CANCELLATION_EXCEPTION)
                signpostManager.stopSignpost(PaywallWorkflow.CUENTO_PAYWALL, Signpost.Result.Failed("CancellationException"))
            }
        }

        return wizardIntent
    }

    /**
     * Maps the API flow into the wizard model and converts the collections to arrays; a missing
     * grace period is passed as 0.
     */
    private fun createIntentFromWizardFlow(
        wizardApiFlow: WizardApiFlow,
        context: Context,
        content: ContentBucket,
        action: String,
        entitlements: Set<String>,
        bundleSkus: List<String>,
        gracePeriod: Long?,
        navMethod: String,
    ): Intent {
        return context.wizardActivityIntent(
            wizard = wizardDataMapper.flowToWizard(wizardApiFlow),
            entryComposable = PaywallEntryComposable(),
            action = action,
            entitlements = entitlements.toTypedArray(),
            bundledSkus = bundleSkus.toTypedArray(),
            gracePeriod = gracePeriod ?: 0L,
            content = content,
            navMethod = navMethod,
        )
    }

    /**
     * Helper for determining if the account hold paywall should be displayed.
     */
    private fun shouldShowAccountHold(
        requestedEntitlement: String? = null,
        bundledRequiredEntitlement: String? = null,
    ): Boolean {
        // Two independent routes lead to account hold. In the first, the user has an account hold
        // and the bundle's required entitlement matches the hold's entitlement. In the second, the
        // requested entitlement matches it, whether or not userHasAccountHold is set. For example,
        // with hold entitlement "E", a request for "E" with no hold flag still returns true.
        return (commerceMediator.userHasAccountHold && bundledRequiredEntitlement != null &&
            bundledRequiredEntitlement == commerceMediator.accountHoldRequiredEntitlement) ||
            (requestedEntitlement != null && requestedEntitlement == commerceMediator.accountHoldRequiredEntitlement)
    }

    /**
     * Determines the paywall action that will pull the correct paywall data.
     */
    private fun getPaywallAction(
        airingId: String? = null,
        requestedEntitlement: String? = null,
        bundledRequiredEntitlement: String? = null,
    ): PaywallAction {
        // Branch order matters: account hold overrides everything. After that, airingId "" with
        // entitlement "X" gives Entitlement, airingId "A1" gives Event whatever the entitlement,
        // and both empty gives Generic.
        return when {
            shouldShowAccountHold(requestedEntitlement, bundledRequiredEntitlement) -> {
                PaywallAction.AccountHold
            }
            airingId.isNullOrEmpty() && !requestedEntitlement.isNullOrEmpty() -> PaywallAction.Entitlement
            !airingId.isNullOrEmpty() -> PaywallAction.Event
            else -> PaywallAction.Generic
        }
    }

    private fun retrieveCurrentPackage(content: ContentBucket): Package? {
        val listing = content.listing
        val airing = content.airing
        // Stops at the first non-null result, so the listing's package is preferred over the
        // airing's when both exist.
        return content.currentPackage ?: commerceMediator.getPackage(listing) ?: commerceMediator.getPackage(airing)
    }

    private fun ContentBucket.getBundledSkus(): List<String> {
        // Takes the first button's SKU of each paywall; paywalls without buttons or SKU are
        // dropped, and a missing package or bundle gives an empty list.
        return retrieveCurrentPackage(this)?.bundle?.paywalls?.mapNotNull {
            it.buttons?.getOrNull(0)?.sku
        } ?: emptyList()
    }

    private fun Bundle?.inGracePeriod(): Boolean {
        val paywalls = this?.paywalls
        val buttons = paywalls?.firstOrNull()?.buttons
        // Only the first paywall's first button is consulted; other paywalls do not affect the
        // grace-period answer.
        val sku = buttons?.firstOrNull()?.sku

        return if (sku != null && this != null) {
            externalDataProvider.inGracePeriod(
                sku = sku,
                gracePeriodSeconds = this.gracePeriodSeconds,
            )
        } else {
            // A null bundle or a missing first SKU counts as not in grace period.
            false
        }
    }

    private fun Bundle?.isValid(): Boolean {
        // A null bundle or null paywalls counts as zero paywalls; for example, one paywall gives 1
        // >= 2, which is false.
        return (this?.paywalls?.size ?: 0) >= 2
    }
}
