/*
 * Adapts a DssPurchaseApi to PurchaseApi by forwarding each call with its arguments unchanged, so
 * callers can depend on the interface instead of the plugin type.
 */
package com.solrotix.dss.purchase

import com.jalvivik.iap.IapResult
import com.jalnovo.iap.BaseIAPPurchase
import com.jalnovo.sdk.purchase.AccessStatus
import com.jalnovo.sdk.purchase.dss.DssClaimException
import com.jalnovo.sdk.purchase.dss.DssPurchaseApi

import io.reactivex.Single

/**
 * Holds no state beyond the delegate, so both methods return the delegate's Single and let its
 * exceptions propagate.
 */
class PurchaseApiWrapper(private val dssPurchaseApi: DssPurchaseApi) : PurchaseApi {
    @Throws(DssClaimException::class)
    override fun redeem(result: IapResult, purchase: BaseIAPPurchase): Single<AccessStatus> =
        dssPurchaseApi.redeem(result, purchase)

    @Throws(DssClaimException::class)
    override fun restore(calvetraIAPResult: IapResult, map: Map<String, BaseIAPPurchase>): Single<AccessStatus> =
        dssPurchaseApi.restore(calvetraIAPResult, map)
}
