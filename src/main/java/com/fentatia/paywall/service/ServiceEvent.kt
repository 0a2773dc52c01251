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
     * Reserved for a market connection that starts a restore; the service emits none yet.
     */
    class RestoreMarketConnected : ServiceEvent()

    /**
     * The map may be null, which is distinct from an empty map.
     */
    class ProductsRetrieved(val availableProducts: Map<String, IapProduct>?) : ServiceEvent()

    open class QueryProductsFailed(val result: IapResult) : ServiceEvent()

    class QueryProductError(result: IapResult) : QueryProductsFailed(result)

    /**
     * Reserved for a store price change the user has to confirm; the service emits none yet.
     */
    class PriceChanged : ServiceEvent()

    /**
     * Reserved for a payment the user has to fix in the store; the service emits none yet.
     */
    class PaymentActionRequired : ServiceEvent()

    class PurchaseSuccess(val purchase: BaseIAPPurchase) : ServiceEvent()

    open class RedemptionFailed(
        val exception: Throwable,
        val result: IapResult,
        val purchase: BaseIAPPurchase
    ) : ServiceEvent()

    class RedemptionInvalid(
        exception: Throwable,
        result: IapResult,
        purchase: BaseIAPPurchase
    ) : RedemptionFailed(exception, result, purchase)

    class RedemptionCompleted(
        val accessStatus: AccessStatus,
        val purchase: BaseIAPPurchase
    ) : ServiceEvent()

    /**
     * Access status may be null even when purchases are present.
     */
    open class PurchaseRestored(
        val accessStatus: AccessStatus?,
        val purchases: Map<String, BaseIAPPurchase>
    ) : ServiceEvent()

    /**
     * Reserved for a restore whose access status holds an ACTIVE purchase; the service emits none
     * yet.
     */
    class PurchaseActive(
        accessStatus: AccessStatus?,
        purchases: Map<String, BaseIAPPurchase>
    ) : PurchaseRestored(accessStatus, purchases)

    open class PurchaseRestoredFailed(val throwable: Throwable) : ServiceEvent()

    class RestoreErrorEvent(throwable: Throwable) : PurchaseRestoredFailed(throwable)

    class PurchaseConsumed(val purchase: BaseIAPPurchase?) : ServiceEvent()

    class PurchaseConsumedFailed(val purchase: BaseIAPPurchase?) : ServiceEvent()

    class PurchaseAcknowledged(val purchase: BaseIAPPurchase?) : ServiceEvent()

    class PurchaseAcknowledgedFailed(val purchase: BaseIAPPurchase?) : ServiceEvent()

    /**
     * The throwable defaults to null when only a type and message are known.
     */
    open class Error(val errorType : ErrorType, val message : String?, val throwable : Throwable? = null) : ServiceEvent()

    /**
     * An Error as the service reports it; the name is the one the purchase and restore flows
     * match on.
     */
    class PurchaseErrorEvent(errorType: ErrorType, message: String?, throwable: Throwable? = null) :
        Error(errorType, message, throwable)

    class Cancelled : ServiceEvent()
}
