/*
 * Adapts an AmazonViewModel to the Market interface. setup obtains the view model from the
 * activity's ViewModelProvider, and most operations then go through assertSetupCalled, which fails
 * until setup has run. Plan switches and upgrades are refused with an exception. Acknowledging is
 * done as a consume call with its flag set to true.
 */
package com.fentatia.paywall

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.jalvivik.iap.CountryCodeResult
import com.jalvivik.iap.IapListener
import com.jalvivik.iap.Market
import com.jalvivik.iap.ProrationMode
import com.jalvivik.iap.amazon.AmazonViewModel
import com.jalvivik.iap.amazon.AmazonViewModelFactory
import com.jalnovo.iap.BaseIAPPurchase
import io.reactivex.Single

class EspnAmazonMarket(var activity: Activity, var listener: IapListener) : Market {
    private var _viewModel: AmazonViewModel? = null

    override fun setup() {
        // Fails with IllegalStateException when the activity is not a FragmentActivity, because
        // the view model store is taken from it.
        check(activity is FragmentActivity) { "You must use a FragmentActivity" }
        // Requesting an EmptyViewModel under the same key replaces and clears any AmazonViewModel
        // already stored there, so the next line always builds a fresh one with the current
        // listener.
        ViewModelProvider(activity as FragmentActivity).get(AMAZON_VIEW_MODEL_KEY, EmptyViewModel::class.java)
        _viewModel = ViewModelProvider(activity as FragmentActivity, AmazonViewModelFactory(application = activity.application, listener = listener)).get(AMAZON_VIEW_MODEL_KEY, AmazonViewModel::class.java)
        _viewModel?.setup()
    }

    val marketplace: String?
        get() = assertSetupCalled().marketplace

    override fun queryProducts(skus: List<String>): String {
        return assertSetupCalled().queryProducts(skus)
    }

    override fun queryPurchases() {
        // Passes false here; queryPurchaseHistory passes true for the same call.
        assertSetupCalled().queryPurchases(false)
    }

    override fun purchase(activity: Activity, sku: String, obfuscatedAccountId: String?) {
        // Only the sku reaches the view model; the activity and account id are ignored.
        assertSetupCalled().purchase(sku)
    }

    fun upgradePurchase(
            activity: Activity,
            sku: String,
            purchaseToken: String,
            obfuscatedAccountId: String?
    ) {
        throw IllegalStateException("As of now, Amazon IAP does not support upgrading subscriptions")
    }

    override fun switchPlan(
            activity: Activity,
            sku: String,
            purchaseToken: String,
            obfuscatedAccountId: String?,
            prorationMode: ProrationMode
    ) {
        throw IllegalStateException("As of now, Amazon IAP does not support upgrading subscriptions")
    }

    override fun consumePurchase(baseIAPPurchase: BaseIAPPurchase) {
        // Flag false consumes; acknowledgePurchase sends the same call with true.
        assertSetupCalled().consumePurchase(baseIAPPurchase, false)
    }

    fun getCountryCode(): Single<CountryCodeResult> {
       return assertSetupCalled().getCountryCode()
    }

    override fun acknowledgePurchase(baseIAPPurchase: BaseIAPPurchase) {
        assertSetupCalled().consumePurchase(baseIAPPurchase, true)
    }

    fun checkAndShowPaymentRecoveryMessage(activity: Activity) {
        TODO("Not yet implemented")
    }

    fun queryPurchaseHistory() {
        return assertSetupCalled().queryPurchases(true)
    }

    fun isReady(): Boolean {
        // Returns false instead of throwing when setup has not run.
        return _viewModel?.isReady ?: false
    }

    private fun assertSetupCalled(): AmazonViewModel {
        val viewModel = _viewModel
        // Copying to a local lets the non-null check smart-cast the return value.
        check(viewModel != null) { "You must call set up prior to using the market." }
        return viewModel
    }
}
