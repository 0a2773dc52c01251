package com.fentatia.paywall.purchase

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import com.jalvivik.iap.IapListener
import com.jalvivik.iap.IapProduct
import com.jalvivik.iap.Market
import com.jalvivik.iap.ProrationMode
import com.jalnovo.iap.BaseIAPPurchase

/**
 * The purchase delegate over a store [Market] made by [marketFactory]. The market reports every
 * result to the listener given to [setup]; store activity results need no handling of their own.
 */
class BamPurchaseDelegate(private val marketFactory: Market.Factory) : PurchaseDelegate {

    private var activity: Activity? = null
    private var market: Market? = null

    override fun setup(activity: Activity, base64Key: String?, listener: IapListener) {
        check(activity is ComponentActivity) { "The paywall needs a ComponentActivity" }
        this.activity = activity
        market = marketFactory.create(activity, listener).also { it.setup() }
    }

    private fun requireMarket(): Market = checkNotNull(market) { "setup must be called first" }

    private fun requireActivity(): Activity = checkNotNull(activity) { "setup must be called first" }

    override fun queryProducts(skus: List<String>) {
        requireMarket().queryProducts(skus)
    }

    override fun purchase(product: IapProduct) {
        requireMarket().purchase(requireActivity(), product.sku)
    }

    override fun switchPlan(product: IapProduct, oldSku: String, purchaseToken: String, prorationMode: ProrationMode) {
        requireMarket().switchPlan(requireActivity(), product.sku, purchaseToken, null, prorationMode)
    }

    override fun restorePurchases() {
        requireMarket().queryPurchases()
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The markets deliver purchase results to their listener, not through activity results.
    }

    override fun acknowledgePurchase(purchase: BaseIAPPurchase) {
        requireMarket().acknowledgePurchase(purchase)
    }

    override fun consumePurchase(purchase: BaseIAPPurchase) {
        requireMarket().consumePurchase(purchase)
    }

    override fun cleanUp() {
        market = null
        activity = null
    }
}
