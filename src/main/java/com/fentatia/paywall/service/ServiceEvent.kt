package com.fentatia.paywall.service

import com.jalvivik.iap.IapProduct
import com.jalvivik.iap.IapResult
import com.jalnovo.iap.BaseIAPPurchase
import com.jalnovo.sdk.purchase.AccessStatus

/**
 * Sealed, so a `when` over events must cover every subclass listed here to be exhaustive.
 */
sealed class ServiceEvent {

    /**
     * Plain classes rather than objects: each emission is a new instance, so equality is by
     * identity.
     */
    class MarketConnected : ServiceEvent()

    /**
     * The map may be null, which is distinct from an empty map.
     */
    class ProductsRetrieved(val availableProducts: Map<String, IapProduct>?) : ServiceEvent()

    class QueryProductsFailed(val result: IapResult) : ServiceEvent()

    class PurchaseSuccess(val purchase: BaseIAPPurchase) : ServiceEvent()

    class RedemptionFailed(
        val exception: Throwable,
        val result: IapResult,
        val purchase: BaseIAPPurchase
    ) : ServiceEvent()

    class RedemptionCompleted(
        val accessStatus: AccessStatus,
        val purchase: BaseIAPPurchase
    ) : ServiceEvent()

    /**
     * Access status may be null even when purchases are present.
     */
    class PurchaseRestored(
        val accessStatus: AccessStatus?,
        val purchases: Map<String, BaseIAPPurchase>
    ) : ServiceEvent()

    class PurchaseRestoredFailed(val throwable: Throwable) : ServiceEvent()

    class PurchaseConsumed(val purchase: BaseIAPPurchase?) : ServiceEvent()

    class PurchaseConsumedFailed(val purchase: BaseIAPPurchase?) : ServiceEvent()

    class PurchaseAcknowledged(val purchase: BaseIAPPurchase?) : ServiceEvent()

    class PurchaseAcknowledgedFailed(val purchase: BaseIAPPurchase?) : ServiceEvent()

    /**
     * The throwable defaults to null when only a type and message are known.
     */
    class Error(val errorType : ErrorType, val message : String?, val throwable : Throwable? = null) : ServiceEvent()

    class Cancelled : ServiceEvent()
}
