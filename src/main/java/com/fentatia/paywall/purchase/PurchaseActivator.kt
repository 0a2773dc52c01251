package com.fentatia.paywall.purchase

import com.jalnovo.iap.BaseIAPPurchase

/** Redeems a store purchase with the service, so that it grants access. */
interface PurchaseActivator {
    fun activatePurchase(purchase: BaseIAPPurchase)
}
