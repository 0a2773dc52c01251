/*
 * Connects a paywall wizard to the in-app purchase provider, to entitlement sync and to the
 * hosting activity, carrying out the actions the wizard asks for and reporting each outcome back
 * as an external event. A purchase, plan switch or restore first takes a mutex-guarded
 * transaction, connects a new provider and subscribes to its event stream. Each event handler
 * either calls the next provider step (query products, purchase or restore, switch plan,
 * acknowledge) or ends the flow. After acknowledgement, entitlements are synced and, when needed,
 * linked to the account, and then the wizard completion is resolved. Errors, cancels and
 * successful restores all go through reset, which releases the transaction, disposes subscriptions
 * and clears the loading state, while signpost breadcrumbs and attributes trace each workflow from
 * start to stop.
 */
package com.solrotix.commerce.cuento

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.fentatia.paywall.AbstractPaywallProvider
import com.fentatia.paywall.service.ServiceEvent
import com.evtetec.wizard.analytics.WizardAnalytics
import com.evtetec.wizard.decisions.WizardState
import com.evtetec.wizard.di.EmptyWizardActionHandlerCompletion
import com.evtetec.wizard.di.WizardActionHandlerCompletion
import com.evtetec.wizard.di.WizardExternalEvent
import com.evtetec.wizard.di.WizardSideEffects
import com.evtetec.wizard.di.WizardStateManager
import com.evtetec.wizard.di.WizardStateResult
import com.jalvivik.iap.IapProduct
import com.jalvivik.iap.ProrationMode
import com.jalnovo.iap.BaseIAPPurchase
import com.jalnovo.iap.MarketType
import com.jalnovo.sdk.purchase.AccessStatus
import com.jalnovo.sdk.purchase.ActivationStatus
import com.solrotix.account.AccountRepository
import com.solrotix.androidtv.ui.navigation.NavigationUtils
import com.solrotix.auth.policy.PolicyActivity
import com.solrotix.commerce.core.PaywallInteractor
import com.solrotix.commerce.core.launcher.PaywallResult
import com.solrotix.commerce.cuento.analytics.WizardExternalDataProvider
import com.solrotix.configuration.paywall.PaywallConfigRepository
import com.solrotix.connectivity.ConnectivityService
import com.solrotix.dss.core.session.JalviVikSession
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.insights.core.signpost.Signpost
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.newrelic.NewRelicUtils
import com.solrotix.observability.constant.PaywallBreadcrumb
import com.solrotix.observability.constant.PaywallWorkflow
import com.solrotix.oneid.data.OneIdPolicy
import com.solrotix.schedulers.SchedulerProvider
import com.solrotix.utilities.isAmazonDevice
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.plusAssign
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.json.JSONException
import org.json.JSONObject

/**
 * Implement side-effects that the wizard library can't complete on it's own.
 * These include processing purchases with the Purchase Sdk and accessing data outside the scope
 * of the wizard.
 */
class FentatiaWizardAdapter(
    context: Context,
    private val entitlementManager: EntitlementManager,
    private val streamingSession: JalviVikSession,
    internal val wizardStateManager: WizardStateManager,
    internal val signpostManager: SignpostManager,
    private val paywallInteractor: PaywallInteractor,
    private val paywallConfigRepository: PaywallConfigRepository,
    internal val wizardAnalytics: WizardAnalytics,
    private val accountRepository: AccountRepository,
    private val externalDataProvider: WizardExternalDataProvider,
    private val connectivityService: ConnectivityService,
    private val schedulers: SchedulerProvider,
    internal val newRelicUtils: NewRelicUtils,
    private val navigationUtils: NavigationUtils
) : WizardSideEffects, Loggable {

    /**
     * The error codes below are passed to onPurchaseError or to signpost results, so they reach
     * the wizard as PurchaseFailed reasons and the signpost as failure or cancel labels.
     */
    companion object {
        @VisibleForTesting
        internal const val AVAILABLE_PRODUCTS_ERROR = "availableProductsError"
        @VisibleForTesting
        internal const val ENTITLED_SKUS_NOT_SYNCED_ERROR = "entitledSkusNotSyncedError"
        @VisibleForTesting
        internal const val GENERIC_PURCHASE_ERROR = "genericPurchaseError"
        @VisibleForTesting
        internal const val GENERIC_RESTORE_PURCHASE_ERROR = "genericRestorePurchaseError"
        @VisibleForTesting
        internal const val PURCHASE_ACKNOWLEDGED_FAILED = "purchaseAcknowledgedFailed"
        @VisibleForTesting
        internal const val PURCHASE_RESTORED_FAILED_ERROR = "purchaseRestoredFailedError"
        @VisibleForTesting
        internal const val PURCHASE_UPGRADE_REDEMPTION_COMPLETED_ERROR = "purchaseUpgradeRedemptionCompletedError"
        @VisibleForTesting
        internal const val QUERY_PRODUCTS_FAILED = "queryProductsFailed"
        @VisibleForTesting
        internal const val REDEMPTION_FAILED_ERROR = "redemptionFailedError"
        @VisibleForTesting
        internal const val RESTORE_ERROR = "restoreError"
        @VisibleForTesting
        internal const val RESTORE_SERVICE_ERROR = "restoreServiceError"
        @VisibleForTesting
        internal const val SERVICE_ERROR = "serviceError"
        @VisibleForTesting
        internal const val SERVICE_EVENT_CANCELLED = "serviceEventCancelled"
        @VisibleForTesting
        internal const val SYNC_AND_LINK_SUBSCRIPTIONS_ERROR = "syncAndLinkSubscriptionsError"
        @VisibleForTesting
        internal const val UPGRADE_PURCHASE_ERROR = "upgradePurchaseError"
        @VisibleForTesting
        internal const val USER_CANCELLED = "userCancelled"

        /**
         * Request codes matched in onActivityResult; REQUEST_CODE_LINEAR_LOGIN is the code
         * mvpdLogin launches with.
         */
        @VisibleForTesting
        internal const val REQUEST_CODE_LINEAR_LOGIN = 1111
        @VisibleForTesting
        internal const val POST_PURCHASE_SCREEN = 6666

        /**
         * True only when the status is non-null, has a purchase list and at least one purchase in
         * it is ACTIVE; a null status, a null list or an empty list all give false.
         */
        @VisibleForTesting
        private fun active(accessStatus: AccessStatus?) =
            accessStatus?.purchases?.any { purchase -> purchase.status == ActivationStatus.ACTIVE } ?: false

        /**
         * Attribute keys for the handled-exception record that refresh sends when it fails.
         */
        object NewRelicColumns {
            const val ERROR_MESSAGE = "errorMessage"
            const val ERROR_TYPE = "errorType"
        }
    }

    /**
     * The constructor context must be a FragmentActivity, or this cast throws at construction.
     * reset uses this activity, not the one passed to each call, to reach the UI thread and to
     * remove the destroy observer.
     */
    private val activity: FragmentActivity = context as FragmentActivity
    private val orderId: String = "orderId"
    private val receiptId: String = "receiptId"
    /**
     * Holds every live subscription, both provider event streams and entitlement chains;
     * finishTransaction clears it, which also disposes subscriptions started by refresh and
     * logout.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Locked with this adapter as the owner token, so holdsLock(this) in finishTransaction can
     * tell whether this instance holds it.
     */
    private val storeTransaction = Mutex()

    /**
     * Provider of the current transaction; it is replaced on each connect and nulled by
     * finishTransaction, after which the ?. calls in the handlers do nothing.
     */
    private var paywallProvider: AbstractPaywallProvider? = null
    /**
     * Target product for a plan switch, set in onProductsRetrieved and read by
     * makeSwitchPlanPurchase; null for an ordinary purchase.
     */
    private var productToSwitch: IapProduct? = null
    /**
     * Set by purchase, with null becoming 0, and forwarded in PurchaseComplete events and in the
     * inGracePeriod check; switchPlan leaves the last value in place.
     */
    private var gracePeriod: Long = 0L
    /**
     * First non-null originalPrice of the retrieved products with dollar signs stripped, for
     * example "$9.99" becomes "9.99"; empty when no product has one.
     */
    @VisibleForTesting
    internal var originalPrice: String = ""
    @VisibleForTesting
    internal var purchaseId: String? = null

    /**
     * Registered on the activity lifecycle when a transaction starts and removed in reset; if the
     * activity is destroyed first, the lock is released and the subscriptions are disposed.
     */
    private val onDestroyObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            finishTransaction()
        }
    }

    /**
     * Carries into acknowledgement and sync the sku and type from the wizard, the localised price
     * looked up from the retrieved products, and the provider's purchase, which may be null.
     */
    data class PurchaseDetails(val sku: String, val type: String, val price: String, val purchase: BaseIAPPurchase?)

    /**
     * Links entitlements to the account on the io scheduler and resumes on the main thread. On
     * completion it reports PurchaseComplete and resolves the wizard completion, adding
     * PLAN_SWITCH_COMPLETED only for plan switches. It is used only from startPostPurchaseSync,
     * after sync found unlinked entitlements.
     */
    private fun linkPurchaseToAccount(
        purchaseDetails: PurchaseDetails,
        isSwitchPlan: Boolean,
        completion: WizardActionHandlerCompletion
    ): Completable {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Linking entitlements to user's OneID account")
        }
        return entitlementManager.linkSubscriptionsWithAccount()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .doOnComplete {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "Successfully linked entitlements to OneID account")
                }
                // orderId falls back to an empty string when the purchase is null or its receipt
                // JSON has no such key.
                wizardStateManager.onExternalEvent(
                    WizardExternalEvent.PurchaseComplete(
                        type = purchaseDetails.type,
                        sku = purchaseDetails.sku,
                        gracePeriod = gracePeriod,
                        orderId = purchaseDetails.purchase?.purchaseId() ?: "",
                        price = purchaseDetails.price
                    )
                )
                completion.success(
                    WizardStateResult(
                        if (isSwitchPlan) {
                            mapOf(WizardState.PLAN_SWITCH_COMPLETED to true)
                        } else {
                            emptyMap()
                        }
                    )
                )
            }
            .onErrorComplete { throwable ->
                error("Error linking entitlements to OneID account", throwable)
                // Returning true swallows the linking error after it is logged, so the outer chain
                // completes without a PurchaseComplete event or any completion call.
                true
            }
    }

    /**
     * Runs when the provider reports active or restored purchases during a plan switch. It looks
     * for the purchase keyed by oldSku and asks the provider to switch it to productToSwitch. A
     * purchaseBehavior of "DEFERRED" in any letter case selects deferred proration; anything else,
     * including an empty string, selects immediate.
     */
    @VisibleForTesting
    internal fun makeSwitchPlanPurchase(
        oldSku: String,
        purchaseBehavior: String,
        purchases: Map<String, BaseIAPPurchase>
    ) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "makeSwitchPlanPurchase: $oldSku, $purchaseBehavior, $purchases")
            println(LogLevel.DEBUG, loggingTag, "productToSwitch: ${productToSwitch?.sku}")
        }

        signpostManager.breadcrumb(
            PaywallWorkflow.CUENTO_PURCHASE,
            PaywallBreadcrumb.CUENTO_PAYWALL_UPGRADE_PURCHASE_ACKNOWLEDGED
        )

        // Only the first entry whose key equals oldSku is used, and then the method returns. A
        // null productToSwitch, or no matching key, falls through to UPGRADE_PURCHASE_ERROR.
        productToSwitch?.let { product ->
            purchases.entries.forEach { purchaseEntry ->
                if (purchaseEntry.key == oldSku) {
                    paywallProvider?.switchPlan(
                        product,
                        oldSku,
                        purchaseEntry.value,
                        if (purchaseBehavior.equals("DEFERRED", ignoreCase = true)) {
                            ProrationMode.DEFERRED
                        } else {
                            ProrationMode.IMMEDIATE
                        }
                    )
                    return
                }

            }
        }

        onPurchaseError(UPGRADE_PURCHASE_ERROR)
    }

    /**
     * Second step of a purchase or switch, after queryProducts. Null or empty products end the
     * flow with AVAILABLE_PRODUCTS_ERROR. Products that fail validation are only logged, and no
     * error event is sent from here. Valid products start a restore for a switch, or a purchase
     * otherwise.
     */
    @VisibleForTesting
    internal fun onProductsRetrieved(
        activity: Activity,
        availableProducts: Map<String, IapProduct>?,
        newSku: String,
        isSwitchPlan: Boolean
    ) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onProductsRetrieved: $availableProducts")
        }

        if (availableProducts.isNullOrEmpty()) {
            onPurchaseError(AVAILABLE_PRODUCTS_ERROR)
        } else {
            if (validateAvailableProducts(availableProducts.values)) {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "validateAvailableProducts: valid")
                }

                val workflow = PaywallWorkflow.CUENTO_PURCHASE
                signpostManager.putAttribute(workflow, "Products", availableProducts.toString())
                signpostManager.breadcrumb(workflow, PaywallBreadcrumb.CUENTO_PAYWALL_PRODUCTS_RETRIEVED)

                originalPrice = availableProducts.values.mapNotNull { it.originalPrice }.firstOrNull()?.replace("$", "").orEmpty()

                // For a switch, productToSwitch is set and restore() is called, so the restored or
                // active purchases can supply the old subscription to makeSwitchPlanPurchase. For
                // a purchase, productToSwitch is cleared and the product is bought directly. Every
                // entry in the map is handled this way; onPurchaseMarketConnected queries a single
                // sku.
                for ((_, value) in availableProducts) {
                    if (isSwitchPlan) {
                        productToSwitch = value
                        paywallProvider?.restore()
                    } else {
                        productToSwitch = null
                        paywallProvider?.purchase(value)
                    }

                    // The report pairs newSku from the wizard with each product's localised price.
                    wizardAnalytics.sendConfirmPurchaseReport(
                        sku = newSku,
                        context = activity,
                        price = value.localisedPrice
                    )
                }
            } else {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "validateAvailableProducts: invalid")
                }
            }
        }
    }

    /**
     * Restore-flow handler: restorePurchases routes PurchaseRestored here, while the purchase flow
     * sends it to makeSwitchPlanPurchase instead. With at least one ACTIVE purchase, it grants
     * access, acknowledges every restored purchase, shows loading and syncs entitlements, ending
     * in showRestoreSuccess or onRestoreError. Otherwise it fails at once.
     */
    @VisibleForTesting
    internal fun onPurchaseRestored(event: ServiceEvent.PurchaseRestored) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onPurchaseRestored")
        }

        if (active(event.accessStatus)) {
            signpostManager.putAttribute(PaywallWorkflow.CUENTO_RESTORE, "Purchases", event.purchases.toString())
            // active() has just confirmed that accessStatus is non-null, so requireNotNull does
            // not throw here.
            entitlementManager.grantAccess(requireNotNull(event.accessStatus))
            for (purchase in event.purchases.values) {
                paywallProvider?.acknowledgePurchase(purchase)
            }
            // Loading stays on until showRestoreSuccess or onRestoreError calls reset.
            wizardStateManager.onExternalEvent(WizardExternalEvent.Loading(true))
            // The sync is added to compositeDisposable, so a reset or finishTransaction before it
            // finishes disposes it, and neither result callback then runs.
            compositeDisposable += entitlementManager.syncDtcEntitlement()
                .doOnComplete { showRestoreSuccess() }
                .doOnError { onRestoreError() }
                .subscribe()
        } else {
            onRestoreError()
        }
    }

    /**
     * Only records and logs; finishing the restore is left to onPurchaseRestored.
     */
    @VisibleForTesting
    internal fun onRestoreAcknowledged(event: ServiceEvent.PurchaseAcknowledged) {
        signpostManager.putAttribute(PaywallWorkflow.CUENTO_RESTORE, "Purchase", event.purchase.toString())

        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onRestoreAcknowledged | skus = ${event.purchase?.skus}")
        }
    }

    /**
     * Ends a restore as failed: it tells the wizard, stops the restore signpost with RESTORE_ERROR
     * and resets the transaction.
     */
    @VisibleForTesting
    internal fun onRestoreError() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onRestoreError")
        }
        wizardStateManager.onExternalEvent(WizardExternalEvent.RestoreFailed)
        signpostManager.stopSignpost(PaywallWorkflow.CUENTO_RESTORE, Signpost.Result.Failed(RESTORE_ERROR))
        reset()
    }

    /**
     * Shared by both flows: once the restore market connects it calls restore(), and the active
     * subscription handles the PurchaseRestored result.
     */
    @VisibleForTesting
    internal fun onRestoreMarketConnected() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onRestoreMarketConnected")
        }
        val workflow = PaywallWorkflow.CUENTO_RESTORE
        signpostManager.breadcrumb(workflow, PaywallBreadcrumb.CUENTO_PAYWALL_MARKET_CONNECTED)
        paywallProvider?.restore()
    }

    /**
     * Get the purchase id
     *
     * @return purchaseId
     */
    private fun BaseIAPPurchase.purchaseId(): String? {
        // Purchases from the GOOGLE market are read under the orderId name, and purchases from all
        // other markets under receiptId.
        val purchaseIdString = when (marketType) {
            MarketType.GOOGLE -> orderId
            else -> receiptId
        }
        // A receipt that is not valid JSON or lacks the key throws JSONException, which is logged
        // and turned into null; callers then substitute an empty orderId.
        return try {
            JSONObject(originalJson).getString(purchaseIdString)
        } catch (error: JSONException) {
            if (isLoggableBuildType()) {
                println(
                    LogLevel.DEBUG,
                    loggingTag,
                    "Caught error $error.localizedMessage while pulling the orderID from the receipt: $originalJson"
                )
            }
            null
        }
    }

    /**
     * Shared entry for purchase and switchPlan. It registers the destroy observer, then, in the
     * activity's lifecycle coroutine, takes the transaction lock, connects a new provider and
     * routes its events to the handlers. oldSku is null for a purchase, and isSwitchPlan chooses
     * restore-then-switch over a direct purchase.
     */
    private fun purchaseOrSwitchPlan(
        activity: ComponentActivity,
        newSku: String,
        oldSku: String?,
        purchaseBehavior: String? = null,
        isSwitchPlan: Boolean,
        purchaseType: String = "",
        completion: WizardActionHandlerCompletion = EmptyWizardActionHandlerCompletion
    ) {
        if (isLoggableBuildType()) {
            println(
                LogLevel.DEBUG,
                loggingTag,
                "purchaseOrSwitchPlan() called with: newSku = $newSku,oldSku = $oldSku, purchaseType: $purchaseType, purchaseBehavior: $purchaseBehavior"
            )
        }

        // Captured by the event lambda: filled on ProductsRetrieved and read later to price
        // PurchaseSuccess and PurchaseAcknowledged; events that arrive before products are
        // retrieved get an empty price.
        var tempProducts: Map<String, IapProduct>? = null

        // Added before the coroutine runs, so an activity destroyed mid-transaction still releases
        // the lock and disposes the subscriptions.
        activity.lifecycle.addObserver(onDestroyObserver)
        activity.lifecycleScope.launch {
            // Suspends while another owner holds the lock; a transaction this adapter still holds
            // is ended first, which also disposes the earlier provider's subscription.
            startTransaction()

            paywallProvider = paywallInteractor.connectWith(
                activity,
                streamingSession,
                paywallConfigRepository.allowedCurrencies
            )

            // The subscription is added to compositeDisposable, so reset, finishTransaction or a
            // later transaction disposes it and stops any further event handling.
            paywallProvider?.purchaseEvents?.subscribe { event ->
                when (event) {
                    is ServiceEvent.MarketConnected -> {
                        onPurchaseMarketConnected(newSku)
                    }
                    is ServiceEvent.ProductsRetrieved -> {
                        tempProducts = event.availableProducts
                        onProductsRetrieved(activity, event.availableProducts, newSku, isSwitchPlan)
                    }
                    is ServiceEvent.PurchaseAcknowledged -> {
                        onPurchaseAcknowledged(
                            PurchaseDetails(
                                newSku,
                                purchaseType,
                                getPriceBySku(newSku, tempProducts),
                                event.purchase
                            ),
                            isSwitchPlan,
                            completion
                        )
                    }
                    is ServiceEvent.PurchaseActive -> {
                        val purchases = event.purchases
                        // A PurchaseActive event during a plain purchase, where oldSku is null, is
                        // only logged.
                        if (oldSku != null) {
                            makeSwitchPlanPurchase(oldSku, purchaseBehavior.orEmpty(), purchases)
                        } else {
                            if (isLoggableBuildType()) {
                                println(LogLevel.DEBUG, loggingTag, "PurchaseActive, but oldSku is null!")
                            }
                        }
                    }
                    is ServiceEvent.PurchaseRestored -> {
                        // Restored purchases in this flow drive a plan switch; a null oldSku
                        // becomes an empty string before the key lookup.
                        makeSwitchPlanPurchase(oldSku.orEmpty(), purchaseBehavior.orEmpty(), event.purchases)
                    }
                    is ServiceEvent.PaymentActionRequired -> {}
                    is ServiceEvent.PurchaseSuccess -> onPurchaseSuccess(
                        PurchaseDetails(
                            newSku,
                            purchaseType, getPriceBySku(newSku, tempProducts),
                            event.purchase
                        )
                    )
                    is ServiceEvent.RedemptionCompleted -> onRedemptionCompleted(event, completion)
                    is ServiceEvent.Cancelled -> {
                        onCancelled()
                    }
                    is ServiceEvent.RedemptionInvalid -> {
                        onPurchaseError(REDEMPTION_FAILED_ERROR)
                    }
                    is ServiceEvent.PriceChanged -> {}
                    is ServiceEvent.QueryProductError -> {
                        onPurchaseError(QUERY_PRODUCTS_FAILED)
                    }
                    is ServiceEvent.RestoreMarketConnected -> {
                        onRestoreMarketConnected()
                    }
                    is ServiceEvent.PurchaseErrorEvent -> {
                        onPurchaseError(SERVICE_ERROR)
                    }
                    is ServiceEvent.RestoreErrorEvent -> {
                        onPurchaseError(GENERIC_RESTORE_PURCHASE_ERROR)
                    }
                    else -> {}
                }
            }?.addTo(compositeDisposable)
        }
    }

    /**
     * Only records attributes and a breadcrumb; entitlement work waits for PurchaseAcknowledged.
     */
    @VisibleForTesting
    internal fun onPurchaseSuccess(purchaseDetails: PurchaseDetails) {
        val workflow = PaywallWorkflow.CUENTO_PURCHASE
        signpostManager.putAttribute(workflow, "Sku", purchaseDetails.sku)
        signpostManager.putAttribute(workflow, "Purchase Type", purchaseDetails.type)
        signpostManager.putAttribute(workflow, "Cost", purchaseDetails.price)
        signpostManager.breadcrumb(workflow, PaywallBreadcrumb.CUENTO_PAYWALL_PURCHASE_SUCCESS)
    }

    /**
     * Any invalid entry in the access status fails both the purchase and the wizard completion.
     * Otherwise access is granted and the purchase acknowledged; the completion is resolved later,
     * on the PurchaseAcknowledged path.
     */
    @VisibleForTesting
    internal fun onRedemptionCompleted(
        event: ServiceEvent.RedemptionCompleted,
        completion: WizardActionHandlerCompletion
    ) {
        if (event.accessStatus.invalid?.isNotEmpty() == true) {
            onPurchaseError(PURCHASE_UPGRADE_REDEMPTION_COMPLETED_ERROR)
            completion.failure()
        } else {
            val workflow = PaywallWorkflow.CUENTO_PURCHASE
            signpostManager.putAttribute(workflow, "Purchase", event.purchase.toString())
            signpostManager.breadcrumb(workflow, PaywallBreadcrumb.CUENTO_PAYWALL_REDEMPTION_COMPLETED)
            entitlementManager.grantAccess(event.accessStatus)
            paywallProvider?.acknowledgePurchase(event.purchase)
        }
    }

    /**
     * First purchase step after the market connects: it queries only the requested sku, whose
     * result arrives as ProductsRetrieved.
     */
    @VisibleForTesting
    internal fun onPurchaseMarketConnected(newSku: String) {
        val skuList = listOf(newSku)
        val workflow = PaywallWorkflow.CUENTO_PURCHASE
        signpostManager.putAttribute(workflow, "Sku List", skuList.toString())
        signpostManager.breadcrumb(workflow, PaywallBreadcrumb.CUENTO_PAYWALL_MARKET_CONNECTED)
        paywallProvider?.queryProducts(skuList)
    }

    /**
     * Handles tasks to be completed post purchase
     */
    @VisibleForTesting
    internal fun onPurchaseAcknowledged(
        purchaseDetails: PurchaseDetails,
        isSwitchPlan: Boolean,
        completion: WizardActionHandlerCompletion
    ) {
        // The purchase workflow signpost ends here as success, and the purchase time is recorded
        // before entitlement sync starts.
        val workflow = PaywallWorkflow.CUENTO_PURCHASE
        signpostManager.stopSignpost(workflow, Signpost.Result.Success)
        signpostManager.breadcrumb(workflow, PaywallBreadcrumb.CUENTO_PAYWALL_PURCHASE_ACKNOWLEDGED)
        accountRepository.setSkuPurchaseTime(purchaseDetails.sku)
        startPostPurchaseSync(purchaseDetails, isSwitchPlan, completion)
    }

    /**
     * Syncs entitlements, pushes the updated entitlements to the wizard, then decides the outcome.
     * If the user is entitled to the sku and has unlinked entitlements without temp access,
     * linkPurchaseToAccount runs next. If the user is entitled and nothing needs linking,
     * PurchaseComplete and success are reported at once. If the user is not entitled, an ordinary
     * purchase fails with ENTITLED_SKUS_NOT_SYNCED_ERROR.
     */
    private fun startPostPurchaseSync(
        purchaseDetails: PurchaseDetails,
        isSwitchPlan: Boolean,
        completion: WizardActionHandlerCompletion
    ) {
        // Loading(false) is sent only by reset.
        wizardStateManager.onExternalEvent(WizardExternalEvent.Loading(true))
        // Set inside doOnComplete and read in the deferred step, which runs only after
        // doOnComplete; Completable.defer makes that choice at that time rather than when the
        // chain is built.
        var userRequiresLinking = false
        compositeDisposable.add(
            entitlementManager.syncDtcEntitlement()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .doOnComplete {
                    if (isLoggableBuildType()) {
                        println(LogLevel.DEBUG, loggingTag, "Post Purchase Entitlement Sync Complete")
                    }

                    val sku = purchaseDetails.sku
                    val entitledSkus = entitlementManager.getEntitledSkus()
                    val entitlements = entitlementManager.getEntitlements()

                    // The grace-period check uses the purchased sku and the grace period stored by
                    // purchase.
                    val inGracePeriod = externalDataProvider.inGracePeriod(sku, gracePeriod)
                    wizardStateManager.onExternalEvent(
                        WizardExternalEvent.EntitlementsUpdate(
                            entitlements,
                            entitledSkus,
                            inGracePeriod
                        )
                    )

                    // The sku match ignores case, so "Monthly" matches "monthly".
                    val isEntitledToSku = entitledSkus.any { entitledSku -> entitledSku.equals(sku, true) }

                    if (isEntitledToSku) {
                        if (isLoggableBuildType()) {
                            println(LogLevel.DEBUG, loggingTag, "User is entitled to $sku")
                        }
                        if (entitlementManager.hasUnlinkedEntitlements && entitlementManager.hasTempAccess.not()) {
                            userRequiresLinking = true
                            if (isLoggableBuildType()) {
                                println(LogLevel.DEBUG, loggingTag, "User's entitlements require linking")
                            }
                        } else {
                            if (isLoggableBuildType()) {
                                println(
                                    LogLevel.DEBUG,
                                    loggingTag,
                                    "User's entitlements are already linked or has temp access"
                                )
                            }

                            wizardStateManager.onExternalEvent(
                                WizardExternalEvent.PurchaseComplete(
                                    type = purchaseDetails.type,
                                    sku = purchaseDetails.sku,
                                    gracePeriod = gracePeriod,
                                    orderId = purchaseDetails.purchase?.purchaseId() ?: "",
                                    price = purchaseDetails.price
                                )
                            )
                            completion.success(
                                WizardStateResult(
                                    if (isSwitchPlan) {
                                        mapOf(WizardState.PLAN_SWITCH_COMPLETED to true)
                                    } else {
                                        emptyMap()
                                    }
                                )
                            )
                        }
                    } else {
                        // A plan switch that is not yet entitled is not treated as a failure here;
                        // the deferred step below still reports PLAN_SWITCH_COMPLETED.
                        if (isSwitchPlan.not()) {
                            println(LogLevel.ERROR, loggingTag, "User is not entitled to $sku")
                            onPurchaseError(ENTITLED_SKUS_NOT_SYNCED_ERROR)
                            completion.failure()
                        }
                    }

                }
                .doOnError { throwable ->
                    error("Post Purchase Entitlement Sync Error", throwable)
                    // A sync error fails both the purchase and the completion; the deferred step
                    // then does not run, because andThen only follows a source that completed.
                    onPurchaseError(SYNC_AND_LINK_SUBSCRIPTIONS_ERROR)
                    completion.failure()
                }
                .andThen(Completable.defer {
                    // The flag is cleared before linking, and the link chain becomes the rest of
                    // this subscription.
                    if (userRequiresLinking) {
                        userRequiresLinking = false
                        linkPurchaseToAccount(purchaseDetails, isSwitchPlan, completion)
                    } else if (isSwitchPlan) {
                        // For a plan switch that needs no linking, this branch reports success
                        // with PLAN_SWITCH_COMPLETED, also when the user was not entitled to the
                        // new sku.
                        completion.success(
                            WizardStateResult(
                                mapOf(WizardState.PLAN_SWITCH_COMPLETED to true)
                            )
                        )
                        Completable.complete()
                    } else {
                        Completable.complete()
                    }
                })
                .subscribe()
        )
    }

    /**
     * Ends whichever flow is running: it stops both the purchase and restore signposts with the
     * same reason, reports PurchaseFailed to the wizard and resets the transaction.
     */
    internal fun onPurchaseError(error: String) {
        signpostManager.stopSignpost(PaywallWorkflow.CUENTO_PURCHASE, Signpost.Result.Failed(error))
        signpostManager.stopSignpost(PaywallWorkflow.CUENTO_RESTORE, Signpost.Result.Failed(error))
        wizardStateManager.onExternalEvent(WizardExternalEvent.PurchaseFailed(error))
        reset()
    }

    /**
     * Cancellation stops both signposts and resets, but sends no event to the wizard.
     */
    internal fun onCancelled() {
        signpostManager.stopSignpost(
            PaywallWorkflow.CUENTO_PURCHASE,
            Signpost.Result.Cancelled(SERVICE_EVENT_CANCELLED)
        )
        signpostManager.stopSignpost(
            PaywallWorkflow.CUENTO_RESTORE,
            Signpost.Result.Cancelled(SERVICE_EVENT_CANCELLED)
        )
        reset()
    }

    /**
     * Leave the flow: finishes with a cancelled result when nothing was bought,
     * or with a success result when flagship is enabled.
     */
    override fun exit(activity: FragmentActivity, successAfterTransaction: Boolean) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "exit: successAfterTransaction: $successAfterTransaction")
        }
        wizardAnalytics.resetAnalytics()
        signpostManager.breadcrumb(PaywallWorkflow.CUENTO_PAYWALL, PaywallBreadcrumb.CUENTO_PAYWALL_DISMISS)
        signpostManager.stopSignpost(
            PaywallWorkflow.CUENTO_PAYWALL,
            if (successAfterTransaction) {
                Signpost.Result.Success
            } else {
                Signpost.Result.Cancelled(USER_CANCELLED)
            }
        )
        // Without a completed transaction, the activity finishes with RESULT_CANCELED and a
        // Cancelled extra. After one, it finishes with RESULT_OK only when flagship is enabled,
        // and otherwise stays open.
        if (!successAfterTransaction) {
            activity.setResult(
                Activity.RESULT_CANCELED,
                Intent().putExtra("result", PaywallResult.Cancelled)
            )
            activity.finish()
        } else if (paywallConfigRepository.flagshipEnabled) {
            activity.setResult(
                Activity.RESULT_OK,
                Intent().putExtra("result", PaywallResult.Success)
            )
            activity.finish()
        }
    }

    /**
     * Returns the localised price of the first product whose sku equals the requested one exactly;
     * a null map or no match gives an empty string.
     */
    @VisibleForTesting
    internal fun getPriceBySku(sku: String, tempProducts: Map<String, IapProduct>?): String {
        tempProducts?.forEach { (_, value) ->
            if (value.sku == sku) {
                return value.localisedPrice
            }
        }
        return ""
    }

    /**
     * Any steps that need to be handled when the flow is completed successfully but can't
     * be handled in the wizard.
     */
    override fun flowComplete(activity: FragmentActivity) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "flowComplete")
        }
        val workflow = PaywallWorkflow.CUENTO_PAYWALL
        signpostManager.putAttribute(workflow, "Flow Complete", "true")
        signpostManager.stopSignpost(workflow, Signpost.Result.Success)
        // Unlike exit, this always finishes the activity, setting a Success extra.
        activity.setResult(
            10,
            Intent().putExtra("result", PaywallResult.Success)
        )
        activity.finish()
    }

    override fun browser(activity: FragmentActivity, url: String) {
    }

    /**
     * Launch the Policies
     */
    override fun launchPolicies(activity: FragmentActivity) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "launchPolicies")
        }
        // Opens the policy screen with a single policy; nothing waits for its result.
        activity.startActivity(
            PolicyActivity.createIntent(
                activity,
                listOf(OneIdPolicy.ESPN_SUBSCRIBER_TERMS)
            )
        )
    }

    /**
     * After the linear login screen, it reports MvpdLogin or LoginCancelled according to the
     * account's current login state, not the activity's result code. The post-purchase screen code
     * completes the flow, and other codes are ignored.
     */
    override fun onActivityResult(
        activity: FragmentActivity,
        requestCode: Int,
        activityResult: ActivityResult
    ) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onActivityResult: $requestCode")
        }
        when (requestCode) {
            REQUEST_CODE_LINEAR_LOGIN -> {
                if (accountRepository.isMvpdAccountLoggedIn) {
                    wizardStateManager.onExternalEvent(WizardExternalEvent.MvpdLogin)
                } else {
                    wizardStateManager.onExternalEvent(WizardExternalEvent.LoginCancelled)
                }
            }
            POST_PURCHASE_SCREEN -> flowComplete(activity)
        }
    }

    /**
     * Starts a plain purchase with no old sku and isSwitchPlan false. The purchase signpost is
     * started after purchaseOrSwitchPlan returns, while the transaction itself runs in a
     * coroutine.
     */
    override fun purchase(
        activity: FragmentActivity,
        sku: String,
        purchaseType: String,
        completion: WizardActionHandlerCompletion,
        gracePeriod: Long?
    ) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "purchase: sku :${sku}")
        }
        wizardAnalytics.trackEvent(context = activity, event = "Buy - $sku")
        this.gracePeriod = gracePeriod ?: 0
        purchaseOrSwitchPlan(activity, sku, null, null, false, purchaseType, completion)
        val workflow = PaywallWorkflow.CUENTO_PURCHASE
        signpostManager.startSignpost(workflow)
        signpostManager.putAttribute(workflow, "Sku", sku)
    }

    /**
     * Syncs entitlements and then links them, and the result depends on hasAccountHold once both
     * finish. With no hold, success and PaymentUpdateSuccess are reported; with a hold, failure
     * and PaymentUpdateFailed. An error from either step fails the completion and is recorded as a
     * handled exception. The subscription lives in compositeDisposable, so a transaction start or
     * a reset disposes it.
     */
    override fun refresh(activity: FragmentActivity, completion: WizardActionHandlerCompletion) {
        compositeDisposable += entitlementManager.syncDtcEntitlement().andThen(entitlementManager.linkSubscriptionsWithAccount()).subscribe({
            if (!entitlementManager.hasAccountHold) {
                completion.success()
                wizardStateManager.onExternalEvent(WizardExternalEvent.PaymentUpdateSuccess)
            } else {
                completion.failure()
                wizardStateManager.onExternalEvent(WizardExternalEvent.PaymentUpdateFailed)
            }
        }) { error ->
            completion.failure()
            wizardStateManager.onExternalEvent(WizardExternalEvent.PaymentUpdateFailed)
            newRelicUtils.recordHandledException(
                throwable = error,
                attributes = mapOf(
                    NewRelicColumns.ERROR_MESSAGE to error.message.orEmpty(),
                    NewRelicColumns.ERROR_TYPE to "Entitlements refresh failed",
                )
            )
        }
    }

    /**
     * Only stores the completion with the state manager; nothing here resolves it.
     */
    override fun login(activity: FragmentActivity, completion: WizardActionHandlerCompletion) {
        wizardStateManager.setPendingLoginCompletion(completion)
    }

    /**
     * Once logout completes on the main thread, it reports Logout and exits as cancelled, which
     * finishes the activity.
     */
    override fun logout(activity: FragmentActivity, completion: WizardActionHandlerCompletion) {
        compositeDisposable += entitlementManager.oneIdLogout()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .doOnComplete {
                wizardStateManager.onExternalEvent(WizardExternalEvent.Logout)
                exit(activity, false)
            }
            .subscribe()
    }

    /**
     * Stores the completion, then starts affiliate login for a result under
     * REQUEST_CODE_LINEAR_LOGIN, which onActivityResult turns into MvpdLogin or LoginCancelled.
     */
    override fun mvpdLogin(activity: FragmentActivity, completion: WizardActionHandlerCompletion) {
        wizardStateManager.setPendingLoginCompletion(completion)
        activity.startActivityForResult(
            navigationUtils.buildAffiliateLoginIntent(activity),
            REQUEST_CODE_LINEAR_LOGIN
        )
    }

    /**
     * Same as login: it only stores the completion.
     */
    override fun register(activity: FragmentActivity, completion: WizardActionHandlerCompletion) {
        wizardStateManager.setPendingLoginCompletion(completion)
    }

    override fun reload(activity: FragmentActivity) {
        // Finishes the activity without setting a result.
        activity.finish()
    }

    /**
     * Restore counterpart of purchaseOrSwitchPlan: it starts the restore signpost, takes the
     * transaction, connects a provider and routes only restore-related events. Both error events
     * end in onPurchaseError, which reports PurchaseFailed rather than RestoreFailed.
     */
    override fun restorePurchases(activity: FragmentActivity) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "restorePurchases")
        }

        signpostManager.startSignpost(PaywallWorkflow.CUENTO_RESTORE)
        activity.lifecycle.addObserver(onDestroyObserver)
        activity.lifecycleScope.launch {
            startTransaction()

            paywallProvider = paywallInteractor.connectWith(
                activity,
                streamingSession,
                paywallConfigRepository.allowedCurrencies
            )

            paywallProvider?.purchaseEvents?.subscribe { event ->
                when (event) {
                    is ServiceEvent.PurchaseAcknowledged -> {
                        onRestoreAcknowledged(event)
                    }
                    is ServiceEvent.PurchaseRestored -> {
                        onPurchaseRestored(event)
                    }
                    is ServiceEvent.RestoreMarketConnected -> {
                        onRestoreMarketConnected()
                    }
                    is ServiceEvent.PurchaseErrorEvent -> {
                        onPurchaseError(RESTORE_SERVICE_ERROR)
                    }
                    is ServiceEvent.RestoreErrorEvent -> {
                        onPurchaseError(PURCHASE_RESTORED_FAILED_ERROR)
                    }
                    else -> {
                    }
                }
            }?.addTo(compositeDisposable)
        }
    }

    /**
     * Runs purchaseOrSwitchPlan with isSwitchPlan true and an empty purchase type, so the products
     * retrieved for newSku trigger a restore, and the restored purchase for oldSku is then
     * switched.
     */
    override fun switchPlan(
        activity: FragmentActivity,
        newSku: String,
        oldSku: String,
        purchaseBehavior: String?,
        completion: WizardActionHandlerCompletion
    ) {
        if (isLoggableBuildType()) {
            println(
                LogLevel.DEBUG,
                loggingTag,
                "switchPlan() called with: newSku = $newSku, oldSku = $oldSku, purchaseBehavior: $purchaseBehavior"
            )
        }
        purchaseOrSwitchPlan(
            activity,
            newSku,
            oldSku,
            purchaseBehavior,
            true,
            "",
            completion
        )
    }

    /**
     * Releases the transaction, then on the UI thread removes the destroy observer and clears the
     * wizard loading state; runOnUiThread lets callers on any thread use it.
     */
    private fun reset() {
        finishTransaction()
        activity.runOnUiThread {
            activity.lifecycle.removeObserver(onDestroyObserver)
            wizardStateManager.onExternalEvent(WizardExternalEvent.Loading(false))
        }
    }

    /**
     * Sends the synced entitlements to the wizard as a Restore event, ends the restore signpost as
     * success and resets.
     */
    private fun showRestoreSuccess() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "showRestoreSuccess")
        }
        wizardStateManager.onExternalEvent(
            WizardExternalEvent.Restore(
                entitlementManager.getEntitlements()
            )
        )
        val workflow = PaywallWorkflow.CUENTO_RESTORE
        signpostManager.breadcrumb(workflow, PaywallBreadcrumb.CUENTO_PAYWALL_PURCHASE_RESTORED)
        signpostManager.stopSignpost(workflow, Signpost.Result.Success)
        reset()
    }

    /**
     * Acquire lock before initiating market transactions
     */
    private suspend fun startTransaction() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "startTransaction() called")
        }

        // Mutex.lock throws when the same owner already holds the lock, so a transaction this
        // adapter still holds is ended first; a lock held by another owner makes the next line
        // suspend.
        finishTransaction()

        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "startTransaction: lock")
        }

        storeTransaction.lock(this)
    }

    /**
     * Clears connection references and releases lock after market transitions
     */
    fun finishTransaction() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "finishTransaction() called")
        }
        // Nulling the provider and clearing the disposables stops handling of its events before
        // the lock is released.
        paywallProvider = null
        compositeDisposable.clear()

        // The unlock is only attempted when this adapter holds the lock, so repeated calls from
        // reset and onDestroy do not throw.
        if (storeTransaction.holdsLock(this)) {
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "finishTransaction: unlock")
            }
            storeTransaction.unlock(this)
        }
    }

    /**
     * Rejects every product while a VPN connection is in use. Otherwise, it rejects the set when
     * any product's currency code is outside the allowed set, except on devices matched by the
     * manufacturer check, where currency is not checked. Example: allowed {"USD"} with one "EUR"
     * product gives false.
     */
    private fun validateAvailableProducts(products: Collection<IapProduct>): Boolean {
        if (connectivityService.isUsingVpnConnection()) {
            return false
        }
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "validateAvailableProducts: passed VPN check")
        }
        return when {
            products.any { product ->
                val allowedCurrencyCodes: Set<String> = paywallConfigRepository.allowedCurrencies
                val isAmazon = Build.MANUFACTURER.isAmazonDevice()
                !isAmazon && !allowedCurrencyCodes.contains(product.priceCurrencyCode)
            } -> {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "validateAvailableProducts: invalid currency code")
                }
                false
            }
            else -> {
                true
            }
        }
    }
}
