/*
 * Coordinates in-app purchasing for a paywall: purchase, plan-switch, restore, consume and
 * acknowledge requests go to a PurchaseDelegate, whose callbacks arrive here as an IapListener.
 * Successful purchases and restores are handed to a RedemptionDelegate, whose results return
 * through RedemptionListener. Outcomes are published as ServiceEvents on the serviceEvents
 * subject, and product details are pushed to per-SKU subjects in productMap. Setup starts in the
 * constructor; until onIabSetupFinished reports success, a product query or restore is held as the
 * single queued operation. The purchaseInProgress flag blocks overlapping purchase, switch and
 * restore calls and is cleared by the redemption, restore and failure callbacks, while restores
 * fill the purchases and activeSkus maps that purchase() reads to choose between a new purchase
 * and a subscription switch.
 */
package com.fentatia.paywall.service

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import androidx.annotation.VisibleForTesting
import com.fentatia.paywall.dagger.PaywallComponent
import com.fentatia.paywall.dagger.PurchaseTokenProvider
import com.fentatia.paywall.isAmazonDevice
import com.fentatia.paywall.purchase.PurchaseDelegate
import com.fentatia.paywall.purchase.RedemptionListener
import com.fentatia.paywall.redemption.RedemptionDelegate
import com.jalvivik.iap.IapListener
import com.jalvivik.iap.IapProduct
import com.jalvivik.iap.IapResult
import com.jalvivik.iap.PaymentRecoveryMessageCheckResult
import com.jalvivik.iap.ProrationMode
import com.jalnovo.iap.BaseIAPPurchase
import com.jalnovo.iap.IapProductType
import com.jalnovo.sdk.purchase.AccessStatus
import com.jalnovo.sdk.purchase.ActivationStatus
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class PaywallService(
        activity: Activity,
        base64Key: String?,
        component: PaywallComponent,
        purchaseDelegate: PurchaseDelegate,
        redemptionDelegate: RedemptionDelegate,
        currencyWhiteList: Set<String>?
) : IapListener, RedemptionListener {
    /**
     * Holds at most one deferred operation; a later queryProducts or restore made before setup
     * replaces an earlier one, and onIabSetupFinished clears it after running it, even if it
     * threw.
     */
    @JvmField
    var queuedIabOperation: Action? = null
    /**
     * Replaced only by a successful, non-empty purchase or history query, keyed by SKU; starts
     * empty.
     */
    internal var purchases: Map<String, BaseIAPPurchase>
    /**
     * Set only by onIabSetupFinished; while false, queries and restores are queued instead of sent
     * to the delegate.
     */
    @JvmField
    var iabReady: Boolean = false
    /**
     * Set before a purchase, switch or restore is handed to the delegate; while true, further such
     * calls are silently ignored.
     */
    @JvmField
    var purchaseInProgress: Boolean = false
    private val purchaseTokenProvider: PurchaseTokenProvider
    private val redemptionDelegate: RedemptionDelegate
    private val currencyWhiteList: Set<String>?
    private val purchaseDelegate : PurchaseDelegate

    /**
     * A BehaviorSubject, so a new direct subscriber at once receives the last event, such as
     * MarketConnected if setup already finished.
     */
    @JvmField
    val serviceEvents: BehaviorSubject<ServiceEvent> = BehaviorSubject.create()
    private val clickEvents: Subject<View> = PublishSubject.create()
    private val focusChangeEvents: Subject<View> = PublishSubject.create()

    /**
     * purchase() reads the list stored for a product's SKU as candidates to switch from; nothing
     * in this class adds entries.
     */
    internal val skuUpgradeMap: MutableMap<String, List<String>>
    /**
     * purchase() attempts plan switches only when this equals "skuGoogle".
     */
    private val skuKey: String
    private val skuUpgradeKey: String
    /**
     * Filled by onRestoreComplete with SKUs restored as ACTIVE, mapped to their purchase's product
     * type; never cleared here.
     */
    internal val activeSkus: MutableMap<String, IapProductType?>

    /**
     * Streams registered by callers; validateSkuForButton emits only for SKUs already present
     * here.
     */
    @JvmField
    val productMap: MutableMap<String, BehaviorSubject<IapProduct>> = mutableMapOf()
    private val productSubscriptions = mutableListOf<Disposable>()

    /**
     * Action used to queue product queries when setup of IAP library is still taking place
     */
    inner class QueuedProductQuery(var skus: List<String>) : Action {
        // Calls the delegate directly without re-checking iabReady; it is run from
        // onIabSetupFinished just after that flag is set.
        @Throws(Exception::class)
        override fun run() {
            purchaseDelegate.queryProducts(skus)
        }
    }

    /**
     * Goes through restore(), which re-checks the flags, so the deferred restore is dropped if a
     * purchase started meanwhile.
     */
    inner class QueuedRestoreOperation : Action {
        @Throws(Exception::class)
        override fun run() {
            restore()
        }
    }

    fun getCurrencyWhiteList() = currencyWhiteList
    fun getClickEvents() = clickEvents
    fun getFocusChangeEvents() = focusChangeEvents

    fun consumePurchase(purchase: BaseIAPPurchase) {
        purchaseDelegate.consumePurchase(purchase)
    }

    fun acknowledgePurchase(purchase: BaseIAPPurchase) {
        purchaseDelegate.acknowledgePurchase(purchase)
    }
    fun activatePurchase(purchase: BaseIAPPurchase){
        // Redemption receives a locally built result with code 0 and a success message, not a
        // result from the store.
        redemptionDelegate.activatePurchases(IapResult(0, "Purchase success"), purchase)
    }

    fun purchase(product: IapProduct) {
        // A purchase is refused while another purchase, switch or restore is in progress.
        var ok = !purchaseInProgress
        // The switch check runs only for subscriptions, with the "skuGoogle" vendor key, once a
        // restore has marked some SKU active.
        if (ok && activeSkus.isNotEmpty() && skuKey == "skuGoogle" && product.type == IapProductType.SUBSCRIPTION) {
            // A SKU with no entry in skuUpgradeMap yields a null iterator, so the loop is skipped
            // and a normal purchase follows.
            val iterator = skuUpgradeMap[product.sku]?.listIterator()
            while (ok && iterator != null && iterator.hasNext()) {
                val it = iterator.next()
                // The first listed SKU that is both purchased and active as a subscription ends
                // the loop; its purchase token drives switchPlan. Example: buying "b" with
                // skuUpgradeMap["b"] = ["a"] and "a" active switches from "a" to "b".
                if (purchases.containsKey(it) && activeSkus.containsKey(it) && activeSkus[it] == IapProductType.SUBSCRIPTION) {
                    purchases[it]?.let { purchaseTokenProvider.purchaseToken(it) }?.let { purchaseToken ->
                        switchPlan(product, it, purchaseToken)
                    }
                    // Set even if no token was obtained, in which case neither a switch nor a new
                    // purchase is started.
                    ok = false
                }
            }
        }
        if (ok) {
            purchaseInProgress = true
            purchaseDelegate.purchase(product);
        }
    }


    fun switchPlan(product: IapProduct,
                   oldSku: String,
                   token: String,
                   prorationMode: ProrationMode = ProrationMode.IMMEDIATE) {
        // Ignored while busy; otherwise marks the flag, which the completion or failure callbacks
        // clear.
        if (!purchaseInProgress) {
            purchaseInProgress = true
            purchaseDelegate.switchPlan(product, oldSku, token, prorationMode);
        }
    }

    /**
     * Same as the token overload, but the token is looked up from the purchase only after the
     * in-progress check passes.
     */
    fun switchPlan(product: IapProduct, oldSku: String, purchase: BaseIAPPurchase, prorationMode: ProrationMode = ProrationMode.IMMEDIATE) {
        if (!purchaseInProgress) {
            purchaseInProgress = true
            val purchaseToken = purchaseTokenProvider.purchaseToken(purchase) ?: ""
            purchaseDelegate.switchPlan(product, oldSku, purchaseToken, prorationMode);
        }
    }

    /**
     * Query all of the products configured for the application. This is expected to execute as a one-shot request with the results passed
     * to the main application using the ServiceEvent emitter.
     */
    fun queryProducts(skus: List<String>) {
        if (iabReady) {
            Log.d(TAG, "VALIDATE SKUS: " + skus.size)
            purchaseDelegate.queryProducts(skus);
        } else {
            Log.d(TAG, "Queued VALIDATE SKUS: " + skus.size)
            // Replaces any queued operation, including a pending restore.
            queuedIabOperation = QueuedProductQuery(skus)
        }
    }

    init {
        this.redemptionDelegate = redemptionDelegate
        this.currencyWhiteList = currencyWhiteList
        skuUpgradeMap = mutableMapOf()
        activeSkus = mutableMapOf()
        purchaseTokenProvider = component.purchaseTokenProvider
        skuKey = component.vendorSkuJsonKey
        // For example, the vendor key "skuGoogle" gives "skuGoogleBaseSkus".
        skuUpgradeKey = "${skuKey}BaseSkus"

        purchases = emptyMap()
        redemptionDelegate.setRedemptionListener(this)
        this.purchaseDelegate = purchaseDelegate
        // Setup is called last, so purchaseDelegate, purchases and serviceEvents are already set
        // if it calls back at once; its result arrives in onIabSetupFinished.
        purchaseDelegate.setup(activity,base64Key, this)
    }

    fun restore() {
        if (iabReady) {
            // When ready but busy, the restore is dropped rather than queued.
            if (!purchaseInProgress) {
                purchaseInProgress = true
                Log.d(TAG, "RUNNING RESTORE OPERATION")
                purchaseDelegate.restorePurchases()
            }
        } else {
            Log.d(TAG, "QUEUEING RESTORE OPERATION")
            queuedIabOperation = QueuedRestoreOperation()
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        purchaseDelegate.handleActivityResult(requestCode, resultCode, data);
    }

    override fun onIabSetupFinished(result: IapResult) {
        if (result.isSuccess) {
            iabReady = true
            // Emitted before the queued operation runs, so subscribers see the connection first.
            serviceEvents.onNext(ServiceEvent.MarketConnected())
            queuedIabOperation?.let {
                try {
                    it.run()
                } catch (ex: Exception) {
                    // A failing queued operation is only logged; the finally block discards it
                    // either way.
                    Log.e(TAG, "FAILED TO RUN QUEUED IAB OPERATION WHEN SETUP COMPLETE", ex)
                } finally {
                    queuedIabOperation = null
                }
            }
        } else {
            // The queued operation is not cleared on failure, so it still runs after a later
            // successful setup.
            iabReady = false
            Log.d(TAG, "IAB FAILED SETUP: ${result.message}")
            serviceEvents.onNext(ServiceEvent.PurchaseErrorEvent(ErrorType.MarketConnection, result.message, null))
        }
    }

    override fun onCheckPaymentRecoveryMessageCompleted(result: PaymentRecoveryMessageCheckResult) {
        TODO("Not yet implemented")
    }

    override fun onIabDisconnected() {
        Log.d(TAG, "IAB DISCONNECTED")
    }

    override fun onQueryProductsFinished(
            result: IapResult, products: Map<String, IapProduct>?, requestId: String) {
        // A success with a null or empty map is also reported as an error, so ProductsRetrieved
        // always carries at least one product.
        if (result.isFailure || products == null || products.isEmpty()) {
            Log.d(TAG, ".. product query failed: ${result.message} :: returned : ${products?.size ?: 0} : success : + ${result.isSuccess}")
            serviceEvents.onNext(ServiceEvent.QueryProductError(result))
        } else if (result.isSuccess) {
            serviceEvents.onNext(ServiceEvent.ProductsRetrieved(products))
            // Each returned SKU is pushed to its registered stream, if one exists.
            products.keys.iterator().forEach { validateSkuForButton(products, it) }
        }
    }

    @VisibleForTesting
    fun validateSkuForButton(products: Map<String, IapProduct>, sku: String) {
        // The currency check applies only with a non-empty whitelist and a non-empty currency
        // code; e.g. whitelist {"USD"} and "EUR" errors the stream, while a blank code passes.
        products[sku]?.let { product ->
            productMap[sku]?.let { productObservable ->
                if (currencyWhiteList?.isNotEmpty() == true
                        && !product.priceCurrencyCode.isNullOrEmpty()
                        && currencyWhiteList?.contains(product.priceCurrencyCode) == false) {
                    // onError terminates this BehaviorSubject, so later query results for this SKU
                    // no longer reach its subscribers.
                    productObservable.onError(IllegalArgumentException(
                            "unacceptable currency=${product.priceCurrencyCode}"))
                } else {
                    productObservable.onNext(product)
                }
            }
        }
    }

    override fun onQueryPurchaseHistoryFinished(result: IapResult, purchaseHistory: Map<String, out BaseIAPPurchase>?) {
        restorePurchases(result, purchaseHistory)
    }

    override fun onPurchaseConsumeFinished(result: IapResult, consumedPurchase: BaseIAPPurchase) {
        // Only responses 14 and 15 produce events; any other response is ignored.
        when (result.response) {
            14 -> serviceEvents.onNext(ServiceEvent.PurchaseConsumed(consumedPurchase))
            15 -> serviceEvents.onNext(ServiceEvent.PurchaseConsumedFailed(consumedPurchase))
        }
    }

    override fun onPurchaseAcknowledgeFinished(result: IapResult, acknowledgedPurchase: BaseIAPPurchase) {
        // Only responses 12 and 13 produce events; any other response is ignored.
        when (result.response) {
            12 -> serviceEvents.onNext(ServiceEvent.PurchaseAcknowledged(acknowledgedPurchase))
            13 -> serviceEvents.onNext(ServiceEvent.PurchaseAcknowledgedFailed(acknowledgedPurchase))
        }
    }

    override fun onQueryPurchasesFinished(result: IapResult, purchases: Map<String, out BaseIAPPurchase>?) {
        restorePurchases(result, purchases)
    }

    private fun restorePurchases(calvetraIAPResult: IapResult, map: Map<String, out BaseIAPPurchase>?) {
        // Cleared first, whatever the result.
        purchaseInProgress = false;
        if (calvetraIAPResult.isSuccess && !map.isNullOrEmpty()) {
            // On any other outcome the previous purchases map is kept.
            purchases = map
            redemptionDelegate.restorePurchases(calvetraIAPResult, map)

        } else if (calvetraIAPResult.response == 0) {
            serviceEvents.onNext(ServiceEvent.RestoreErrorEvent(
                    Throwable("No Purchases Found")))

        } else {
            serviceEvents.onNext(ServiceEvent.RestoreErrorEvent(
                    Throwable("Purchase Query Failed")))
        }
    }

    override fun onPurchasesCompleted(result: IapResult, purchases: List<BaseIAPPurchase>?) {
        when (result.isSuccess) {
            // The flag stays set on success; the redemption callbacks clear it. Each purchase goes
            // to redemption before PurchaseSuccess is emitted.
            true -> purchases?.let {
                for (purchase in purchases) {
                    Log.d(TAG, "RECEIPT RECEIVED")
                    redemptionDelegate.activatePurchases(result, purchase)
                    serviceEvents.onNext(ServiceEvent.PurchaseSuccess(purchase))
                }
            }

            false -> {
                purchaseInProgress = false

                when (result.response) {
                    9 -> serviceEvents.onNext(ServiceEvent.Cancelled())
                    // Response 6 counts as a cancellation only on devices isAmazonDevice accepts
                    // by manufacturer; elsewhere it is a purchase error.
                    6 -> {
                        val manufacturer = Build.MANUFACTURER
                        if (isAmazonDevice(manufacturer)) {
                            serviceEvents.onNext(ServiceEvent.Cancelled())
                        } else {
                            serviceEvents.onNext(ServiceEvent.PurchaseErrorEvent(ErrorType.Purchase, result.message, null))
                        }
                    }
                    else -> {
                        serviceEvents.onNext(ServiceEvent.PurchaseErrorEvent(ErrorType.Purchase, result.message, null))
                    }
                }
            }
        }

    }

    override fun onRedemptionComplete(accessStatus: AccessStatus, purchase: BaseIAPPurchase) {
        Log.d(TAG, "REDEMPTION COMPLETE")
        purchaseInProgress = false
        serviceEvents.onNext(ServiceEvent.RedemptionCompleted(accessStatus, purchase))
    }

    override fun onRedemptionError(exception: Throwable, result: IapResult, purchase: BaseIAPPurchase) {
        purchaseInProgress = false
        serviceEvents.onNext(ServiceEvent.RedemptionInvalid(exception, result, purchase))
    }

    override fun onRestoreComplete(accessStatus: AccessStatus?, fromTempAccess: Boolean) {
        // Temporary statuses leave activeSkus unchanged but are still reported below.
        accessStatus?.let { status ->
            if (!status.isTemporary) {
                status.purchases?.let {
                    if (it.isNotEmpty()) {
                        // Destructuring takes the second and third components of each entry as
                        // product key and activation status.
                        status.purchases!!.forEach { (_, productKey, activationStatus) ->
                            if (activationStatus == ActivationStatus.ACTIVE && purchases.containsKey(productKey)) {
                                try {
                                    activeSkus[productKey] = purchases[productKey]?.productType
                                } catch (ex: NullPointerException) {
                                    // the sku is simply not marked as active
                                }
                            }
                        }
                    }
                }
            }
        }
        purchaseInProgress = false
        // Emitted even when accessStatus is null, carrying the current purchases map.
        serviceEvents.onNext(ServiceEvent.PurchaseRestored(accessStatus, purchases))
    }

    override fun onRestoreError(exception: Throwable, fromTempAccess: Boolean) {
        purchaseInProgress = false
        serviceEvents.onNext(ServiceEvent.RestoreErrorEvent(exception))
    }

    fun purchases(): Map<String, BaseIAPPurchase> = purchases

    /**
     * Returns the field itself, so callers' changes affect later purchase() decisions.
     */
    fun activeSkus(): MutableMap<String, IapProductType?> = activeSkus

    /**
     * Each call creates a new shared Observable; a subscriber joining one that is already
     * connected does not receive the last event again.
     */
    fun getServiceEvents(): Observable<ServiceEvent> = serviceEvents.share()
    fun getClickEvents_2(): Observable<View> = clickEvents.share()
    fun getFocusChangeEvents_2(): Observable<View> = focusChangeEvents.share()

    fun cleanUp() {
        purchaseDelegate.cleanUp()
    }

    companion object {
        const val PRICE_LABEL = "[localPrice]"
        const val DATA_KEY_PRODUCT = "productObservable"
        const val ACTION_PURCHASE = "purchase"
        const val ACTION_RESTORE = "restore"
        private val TAG = PaywallService::class.java.name
        private const val PREFS_DOMAIN = "FentatiaPaywall"
    }

    private val clickObserver = object : Observer<View> {
        override fun onComplete() {}
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(view: View) {
            clickEvents.onNext(view)
        }

        override fun onError(e: Throwable) {
            Log.e(TAG, "Error passing click event", e)
        }
    }

    private val focusObserver = object : Observer<View> {
        override fun onComplete() {}
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(view: View) {
            focusChangeEvents.onNext(view)
        }

        override fun onError(e: Throwable) {
            Log.e(TAG, "Error passing focus change event", e)
        }
    }

    /**
     * Starts a restore, or queues one before setup, then forwards the clicked view to click
     * subscribers.
     */
    val restoreClick = View.OnClickListener { view ->
        Log.d(TAG, "RESTORE BUTTON CLICKED")
        restore()
        clickEvents.onNext(view)
    }

}
