package com.fentatia.paywall.purchase

import android.app.Activity
import android.content.Intent
import com.jalvivik.iap.IapListener
import com.jalvivik.iap.IapProduct
import com.jalvivik.iap.ProrationMode
import com.jalnovo.iap.BaseIAPPurchase

/**
 * Carries out the store side of the paywall; results come back through the [IapListener] given
 * to [setup].
 */
interface PurchaseDelegate {
    fun setup(activity: Activity, base64Key: String?, listener: IapListener)
    fun queryProducts(skus: List<String>)
    fun purchase(product: IapProduct)
    fun switchPlan(product: IapProduct, oldSku: String, purchaseToken: String, prorationMode: ProrationMode)
    fun restorePurchases()
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun acknowledgePurchase(purchase: BaseIAPPurchase)
    fun consumePurchase(purchase: BaseIAPPurchase)
    fun cleanUp()
}
