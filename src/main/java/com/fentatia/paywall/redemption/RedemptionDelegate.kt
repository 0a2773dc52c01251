/*
 * Declares redemption operations next to a settable RedemptionListener: activating one purchase,
 * restoring from temporary access, restoring from a string-keyed map whose purchases may be null,
 * and stopping.
 */
package com.fentatia.paywall.redemption

import com.fentatia.paywall.purchase.RedemptionListener
import com.jalvivik.iap.IapResult
import com.jalnovo.iap.BaseIAPPurchase

interface RedemptionDelegate {
    fun setRedemptionListener(redemptionListener: RedemptionListener)
    fun stop()
    fun activatePurchases(result: IapResult, purchase: BaseIAPPurchase)
    fun restoreFromTempAccess()
    fun restorePurchases(calvetraIAPResult: IapResult, map: Map<String, BaseIAPPurchase?>)
}
