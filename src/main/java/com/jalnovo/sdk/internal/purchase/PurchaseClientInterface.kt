package com.jalnovo.sdk.internal.purchase

import com.jalnovo.sdk.internal.configuration.RetryPolicy
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.purchase.PurchaseActivationResult
import com.jalnovo.sdk.purchase.ReceiptClaimBody
import io.reactivex.Single

/**
 * Claims store receipts at the purchase service: [redeem] activates a new purchase, [restore]
 * re-activates earlier ones. The token map fills the templates of the service links.
 */
internal interface PurchaseClient {
    fun redeem(
        transaction: ServiceTransaction,
        tokenMap: Map<String, String>,
        payload: ReceiptClaimBody
    ): Single<out PurchaseActivationResult>

    fun restore(
        transaction: ServiceTransaction,
        tokenMap: Map<String, String>,
        payload: ReceiptClaimBody
    ): Single<out PurchaseActivationResult>

    /** The retry policy of the purchase service, from its configuration. */
    fun getRetryPolicy(transaction: ServiceTransaction): Single<RetryPolicy>
}
