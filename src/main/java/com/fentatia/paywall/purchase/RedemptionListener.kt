package com.fentatia.paywall.purchase

import com.jalvivik.iap.IapResult
import com.jalnovo.iap.BaseIAPPurchase
import com.jalnovo.sdk.purchase.AccessStatus

/** Hears how the service answered the redemption or restore of purchases. */
interface RedemptionListener {
    fun onRedemptionComplete(accessStatus: AccessStatus, purchase: BaseIAPPurchase)
    fun onRedemptionError(exception: Throwable, result: IapResult, purchase: BaseIAPPurchase)
    fun onRestoreComplete(accessStatus: AccessStatus?, fromTempAccess: Boolean)
    fun onRestoreError(exception: Throwable, fromTempAccess: Boolean)
}
