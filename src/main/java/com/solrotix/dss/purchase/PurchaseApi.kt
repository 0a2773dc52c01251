/*
 * Declares redeeming one in-app purchase and restoring a String-keyed map of purchases, each
 * resolving asynchronously to an AccessStatus.
 */
package com.solrotix.dss.purchase

import com.jalvivik.iap.IapResult
import com.jalnovo.iap.BaseIAPPurchase
import com.jalnovo.sdk.purchase.AccessStatus
import com.jalnovo.sdk.purchase.dss.DssClaimException

import io.reactivex.Single

interface PurchaseApi {
    @Throws(DssClaimException::class)
    fun redeem(result: IapResult, purchase: BaseIAPPurchase): Single<AccessStatus>

    @Throws(DssClaimException::class)
    fun restore(calvetraIAPResult: IapResult, map: Map<String, BaseIAPPurchase>): Single<AccessStatus>
}
