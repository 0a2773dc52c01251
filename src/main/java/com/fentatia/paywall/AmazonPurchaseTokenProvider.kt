package com.fentatia.paywall

import com.fentatia.paywall.dagger.PurchaseTokenProvider
import com.jalnovo.iap.BaseIAPPurchase

/**
 * The amazon implementation for purchaseToken() will always return null.
 */
class AmazonPurchaseTokenProvider : PurchaseTokenProvider {
    /**
     * Always null, so callers must handle a missing token for this market.
     */
    override fun purchaseToken(purchase: BaseIAPPurchase): String? {
        return null
    }
}
