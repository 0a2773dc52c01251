/*
 * Declares storage for a receipt that pairs an IapResult with its BaseIAPPurchase, offered as
 * direct calls and as RxJava Completable and Maybe variants.
 */
package com.fentatia.paywall.redemption

import com.jalvivik.iap.IapResult
import com.jalnovo.iap.BaseIAPPurchase
import com.squareup.moshi.JsonClass
import io.reactivex.Completable
import io.reactivex.Maybe

interface ReceiptCache {
    fun saveReceipt(result: IapResult, purchase: BaseIAPPurchase)
    fun getReceipt(): Receipt
    fun clearCache()
    fun storeReceipt(result: IapResult, purchase: BaseIAPPurchase): Completable
    fun retrieveReceipt(): Maybe<Receipt>
    fun clearReceipt(): Completable

    /**
     * Both fields are non-null, so ReceiptCache_ReceiptJsonAdapter rejects JSON that lacks either
     * one or holds null for it.
     */
    @JsonClass(generateAdapter = true)
    class Receipt(val result: IapResult, val purchase: BaseIAPPurchase)
}
