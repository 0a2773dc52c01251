package com.fentatia.paywall.dagger

import com.jalvivik.iap.Market
import com.jalnovo.iap.BaseIAPPurchase

/**
 * What a market's paywall component supplies: the market to purchase from, the key under which
 * the paywall configuration names that market's skus, the purchase token provider and the
 * market's purchase type.
 */
interface PaywallComponent {
    val marketFactory: Market.Factory
    val vendorSkuJsonKey: String
    val purchaseTokenProvider: PurchaseTokenProvider
    fun purchaseClass(): Class<out BaseIAPPurchase>
}
