/*
 * Forwards paywall operations to a PaywallService that is only built when connectToPaywall runs,
 * using a PaywallComponent the subclass supplies through getComponent. initPaywall builds a
 * purchase delegate from the component's market factory and a redemption delegate over the
 * session's purchase API and a receipt cache, then hands both to the service. connectHeadless
 * builds only the redemption delegate. After it, any method that reads paywallService throws
 * UninitializedPropertyAccessException. The currency whitelist is read once, at connect time.
 */
package com.fentatia.paywall

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import com.fentatia.paywall.dagger.PaywallComponent
import com.fentatia.paywall.purchase.BamPurchaseDelegate
import com.fentatia.paywall.purchase.PurchaseAcknowledger
import com.fentatia.paywall.purchase.PurchaseActivator
import com.fentatia.paywall.purchase.PurchaseDelegate
import com.fentatia.paywall.redemption.CalvetraRedemptionDelegate
import com.fentatia.paywall.redemption.FentatiaReceiptCache
import com.fentatia.paywall.redemption.RedemptionDelegate
import com.fentatia.paywall.service.PaywallService
import com.fentatia.paywall.service.ServiceEvent
import com.jalvivik.iap.IapProduct
import com.jalvivik.iap.ProrationMode
import com.jalnovo.iap.BaseIAPPurchase
import com.solrotix.dss.core.session.JalviVikSession
import com.solrotix.dss.purchase.getPurchaseApi
import io.reactivex.Observable

abstract class AbstractPaywallProvider(private val bamSdkSession: JalviVikSession) : PaywallProvider, PurchaseAcknowledger, PurchaseActivator {

    /**
     * Any read before connectToPaywall throws, and each connect replaces it with a new service.
     */
    lateinit var paywallService: PaywallService
    /**
     * Stays null after connectHeadless, which is what makes restoreDeviceReceiptsInBackground
     * refuse to run.
     */
    private var activity: Activity? = null
    private lateinit var redemptionDelegate: RedemptionDelegate
    private lateinit var purchaseDelegate: PurchaseDelegate

    /**
     * Null means no whitelist reaches the service; changing it after connecting does not affect
     * the existing service.
     */
    private var currencyWhitelist: Set<String>? = null

    /**
     * Connect to the paywall service WITHOUT registering a view that is listening to purchase
     * events.
     *
     * @param context the context to use for any SDK calls or database access. The Activity can be
     * used, but it is not required
     */
    fun connectHeadless(context: Context) {
        // No PaywallService or purchase delegate is created on this path; the given Context backs
        // the receipt cache.
        redemptionDelegate = CalvetraRedemptionDelegate(bamSdkSession.getPurchaseApi(), FentatiaReceiptCache(context, bamSdkSession))
    }

    override fun connectToPaywall(activity: Activity) {
        this.activity = activity
        initPaywall(activity)
    }

    override fun restoreDeviceReceiptsInBackground() {
        // A headless provider fails here with IllegalStateException instead of reaching the unset
        // service.
        if (activity == null) throw IllegalStateException("Paywall needs an Activity to restore device receipts")
        paywallService.restore()
    }

    fun resolveTempAccess() {
        // Works after either connect path, since both assign redemptionDelegate; throws if neither
        // has run.
        redemptionDelegate.restoreFromTempAccess()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        paywallService.handleActivityResult(requestCode, resultCode, data)
    }

    override fun purchase(product: IapProduct) {
        paywallService.purchase(product)
    }

    /**
     * Proration defaults to IMMEDIATE when the caller gives none.
     */
    fun switchPlan(product: IapProduct, oldSku: String, purchase: BaseIAPPurchase, prorationMode: ProrationMode = ProrationMode.IMMEDIATE) {
        paywallService.switchPlan(product, oldSku, purchase, prorationMode)
    }

    /**
     * Queries the IAP service for details about the products for the given skus.
     *
     * @param skus The skus that should be queried for details
     */
    fun queryProducts(skus: List<String>) {
        paywallService.queryProducts(skus)
    }

    fun restore() {
        paywallService.restore()
    }

    override fun acknowledgePurchase(purchase: BaseIAPPurchase) {
        paywallService.acknowledgePurchase(purchase)
    }

    override fun consumePurchase(purchase: BaseIAPPurchase) {
        paywallService.consumePurchase(purchase)
    }

    override fun activatePurchase(purchase: BaseIAPPurchase) {
        paywallService.activatePurchase(purchase)
    }

    /**
     * Releases nothing; cleanUp is the call that reaches the service.
     */
    override fun disconnectFromPaywall() {}

    fun cleanUp() {
        paywallService.cleanUp()
    }

    /**
     * Called on every connectToPaywall, so each connection gets a fresh component from the
     * subclass.
     */
    protected abstract fun getComponent(activity: Activity, jalviVikSession: JalviVikSession): PaywallComponent

    override val purchaseEvents: Observable<ServiceEvent>
        get() = paywallService.serviceEvents

    override fun getClickEvents(): Observable<View> {
        return paywallService.getClickEvents()
    }

    fun getFocusChangeEvents(): Observable<View> {
        return paywallService.getFocusChangeEvents()
    }

    fun setCurrencyWhitelist(currencyWhitelist: Set<String>?) {
        this.currencyWhitelist = currencyWhitelist
    }

    private fun initPaywall(activity: Activity) {
        Log.d(TAG, "INIT PAYWALL VIEW")
        val paywallComponent = getComponent(activity, bamSdkSession)
        purchaseDelegate = BamPurchaseDelegate(paywallComponent.marketFactory)
        redemptionDelegate = CalvetraRedemptionDelegate(bamSdkSession.getPurchaseApi(), FentatiaReceiptCache(activity, bamSdkSession))
        // toMutableSet gives the service its own mutable copy of the whitelist, and a null
        // whitelist stays null.
        paywallService = PaywallService(activity, "base64k", paywallComponent, purchaseDelegate, redemptionDelegate, currencyWhitelist?.toMutableSet())
    }

    companion object {
        private const val TAG = "FentaTiaPaywallProvider"
    }
}
