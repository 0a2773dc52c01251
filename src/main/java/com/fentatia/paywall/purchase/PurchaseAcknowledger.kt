package com.fentatia.paywall.purchase

import com.jalnovo.iap.BaseIAPPurchase

/** Confirms purchases to the store: acknowledging a subscription, consuming a consumable. */
interface PurchaseAcknowledger {
    fun acknowledgePurchase(purchase: BaseIAPPurchase)
    fun consumePurchase(purchase: BaseIAPPurchase)
}
