/*
 * Drives Amazon in-app purchasing through the wrapper and reports outcomes to the IapListener. On
 * construction it registers one AmazonPurchasingListener for both purchase and subscription-change
 * callbacks, and that listener receives this view model as its information provider. onCleared
 * unregisters it. The request methods return once the request is sent, while setup (when a user ID
 * is already held) and consumePurchase report to the listener directly.
 */
package com.jalvivik.iap.amazon

import androidx.lifecycle.ViewModel
import com.amazon.device.iap.model.FulfillmentResult
import com.jalvivik.iap.CountryCodeResult
import com.jalvivik.iap.IapListener
import com.jalvivik.iap.IapResult
import com.jalnovo.iap.BaseIAPPurchase
import io.reactivex.Single
import timber.log.Timber

class AmazonViewModel(private val purchasingServiceWrapper: PurchasingServiceWrapper,
                      private val listener: IapListener) : ViewModel(),
    AmazonInformationProvider {

    override var marketplace: String? = null
    override var purchaseRequestId: String? = null
    override var userId: String? = null

    /**
     * True once userId is non-null; nothing in this class sets it, and onCleared resets it to
     * null.
     */
    val isReady: Boolean
        get() = userId != null

    private val purchasingListener = AmazonPurchasingListener(this, purchasingServiceWrapper, listener)

    init {
        purchasingServiceWrapper.registerPurchasingListener(purchasingListener)
        purchasingServiceWrapper.registerModifySubscriptionListener(purchasingListener)
    }

    /**
     * With no user ID, sends a user-data request and leaves the setup result to the callbacks;
     * otherwise it reports setup finished straight away with code 11.
     */
    fun setup() {
        if (!isReady) {
            Timber.d("querying user data")
            purchasingServiceWrapper.requestUserData()
        } else {
            Timber.d("user data already available")
            listener.onIabSetupFinished(IapResult(11, "set up previously complete"))
        }
    }

    /**
     * Returns the request ID as a string; the return inside also exits the function with that
     * value.
     */
    fun queryProducts(skus: List<String>) : String {
        purchasingServiceWrapper.requestProductData(skus.toSet()).also {
            return it.toString()
        }
    }

    fun queryPurchases(reset: Boolean) {
        // Empties the listener's purchase cache before the updates request is sent.
        purchasingListener.clearPurchaseCache()
        purchasingServiceWrapper.requestPurchaseUpdates(reset)
    }

    fun purchase(sku: String) {
        purchasingServiceWrapper.purchase(sku).also {
            // Holds only the latest request ID; each new purchase overwrites it.
            purchaseRequestId = it.toString()
        }
    }

    fun consumePurchase(purchase: BaseIAPPurchase, isFromAcknowledgement: Boolean) {
        // The purchase must be an AmazonIAPPurchase, or the cast throws before fulfillment is
        // sent. After reporting it fulfilled, it notifies either acknowledgement (code 12) or
        // consumption (code 14), both with an empty message.
        purchasingServiceWrapper.notifyFulfillment((purchase as AmazonIAPPurchase).receiptId, FulfillmentResult.FULFILLED)
        if (isFromAcknowledgement) {
            listener.onPurchaseAcknowledgeFinished(IapResult(12, ""), purchase)
        } else {
            listener.onPurchaseConsumeFinished(IapResult(14, ""), purchase)
        }
    }

    override fun onCleared() {
        super.onCleared()
        purchasingServiceWrapper.unregisterPurchasingListener(purchasingListener)
        purchasingServiceWrapper.unregisterModifySubscriptionListener(purchasingListener)
        userId = null
        purchaseRequestId = null
    }

    /**
     * Wraps marketplace in CountryCodeReceived when it is set and returns NotSupported when it is
     * null; either Single succeeds immediately.
     */
    fun getCountryCode(): Single<CountryCodeResult> {
        return marketplace?.let {
            Single.just(CountryCodeResult.CountryCodeReceived(it))
        } ?: Single.just(CountryCodeResult.NotSupported)
    }
}
