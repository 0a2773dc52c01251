/*
 * Lists the Amazon purchasing operations that AmazonViewModel uses, so the view model depends on
 * this interface rather than on the store SDK directly. Each request method returns a RequestId,
 * and its reply arrives later through a registered PurchasingListener.
 */
package com.jalvivik.iap.amazon

import com.amazon.device.drm.model.AppstoreSDKModes
import com.amazon.device.iap.ModifySubscriptionListener
import com.amazon.device.iap.PurchasingListener
import com.amazon.device.iap.model.FulfillmentResult
import com.amazon.device.iap.model.RequestId

interface PurchasingServiceWrapper {
    fun registerPurchasingListener(listener: PurchasingListener)
    fun unregisterPurchasingListener(listener: PurchasingListener)
    fun registerModifySubscriptionListener(listener: ModifySubscriptionListener)
    fun unregisterModifySubscriptionListener(listener: ModifySubscriptionListener)
    /**
     * Nullable, so callers must handle an unknown mode.
     */
    val appStoreSdkMode: AppstoreSDKModes?
    fun requestUserData(): RequestId
    fun requestProductData(skus: Set<String>): RequestId
    fun requestPurchaseUpdates(reset: Boolean): RequestId
    fun purchase(sku: String): RequestId
    fun notifyFulfillment(receiptId: String, fulfilled: FulfillmentResult)
}
