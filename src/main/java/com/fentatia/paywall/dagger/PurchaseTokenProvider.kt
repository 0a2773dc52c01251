package com.fentatia.paywall.dagger

import com.jalnovo.iap.BaseIAPPurchase

/**
 * Gives the market's token of a purchase, which a plan switch hands back to the market. A market
 * without such tokens answers null.
 */
interface PurchaseTokenProvider {
    fun purchaseToken(purchase: BaseIAPPurchase): String?
}
