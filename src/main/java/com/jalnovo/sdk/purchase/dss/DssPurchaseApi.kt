package com.jalnovo.sdk.purchase.dss

import com.jalnovo.iap.BaseIAPPurchase
import com.jalnovo.sdk.plugin.PluginApi
import com.jalnovo.sdk.purchase.AccessStatus
import com.jalvivik.iap.IapResult
import io.reactivex.Single

/**
 * Claims store purchases with the subscription service, which grants the access they pay for.
 */
interface DssPurchaseApi : PluginApi {
    /** Claims one new [purchase] the store reported with [result]. */
    @Throws(DssClaimException::class)
    fun redeem(result: IapResult, purchase: BaseIAPPurchase): Single<AccessStatus>

    /** Claims again the store's earlier purchases, by sku, e.g. after a reinstall. */
    @Throws(DssClaimException::class)
    fun restore(result: IapResult, purchases: Map<String, BaseIAPPurchase>): Single<AccessStatus>
}
