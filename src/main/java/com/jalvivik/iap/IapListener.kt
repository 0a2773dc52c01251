package com.jalvivik.iap

import com.jalnovo.iap.BaseIAPPurchase

/**
 * Receives the results of [Market] calls. Every callback carries an [IapResult]; collections are
 * null or empty when the call failed.
 */
interface IapListener {
    /** The market finished connecting (or failed to). */
    fun onIabSetupFinished(result: IapResult)

    /** The connection to the market was lost. */
    fun onIabDisconnected()

    fun onCheckPaymentRecoveryMessageCompleted(result: PaymentRecoveryMessageCheckResult)

    /** Products found by [Market.queryProducts], keyed by SKU; [requestId] is the one it returned. */
    fun onQueryProductsFinished(result: IapResult, products: Map<String, IapProduct>?, requestId: String)

    /** Current purchases found by [Market.queryPurchases], keyed by SKU. */
    fun onQueryPurchasesFinished(result: IapResult, purchases: Map<String, out BaseIAPPurchase>?)

    /** Purchase history, keyed by SKU. */
    fun onQueryPurchaseHistoryFinished(result: IapResult, purchaseHistory: Map<String, out BaseIAPPurchase>?)

    /** A purchase flow (or plan switch) ended; [purchases] holds what was bought. */
    fun onPurchasesCompleted(result: IapResult, purchases: List<BaseIAPPurchase>?)

    fun onPurchaseConsumeFinished(result: IapResult, consumedPurchase: BaseIAPPurchase)

    fun onPurchaseAcknowledgeFinished(result: IapResult, acknowledgedPurchase: BaseIAPPurchase)
}
