/*
 * Stores one receipt, an IapResult plus its purchase, as a JSON string under a single key in
 * private shared preferences, so each save replaces the previous one. Moshi writes the purchase
 * through the Amazon purchase adapter. The Rx methods wrap the plain ones, so their work runs only
 * when subscribed and on the subscriber's scheduler.
 */
package com.fentatia.paywall.redemption

import android.content.Context
import com.jalvivik.iap.IapResult
import com.jalvivik.iap.amazon.AmazonIAPPurchase
import com.jalvivik.iap.amazon.AmazonIAPPurchaseJsonAdapter
import com.jalnovo.iap.BaseIAPPurchase
import com.solrotix.dss.core.session.JalviVikSession
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * Keeps the receipt of the last purchase that was sent for redemption in the app's shared
 * preferences, as JSON, until the redemption is settled. Purchases are the Amazon appstore's.
 */
class FentatiaReceiptCache(context: Context, private val session: JalviVikSession) : ReceiptCache {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private val receiptAdapter: JsonAdapter<ReceiptCache.Receipt> = run {
        val purchaseAdapter = AmazonIAPPurchaseJsonAdapter(Moshi.Builder().build())
        // Moshi needs an adapter for BaseIAPPurchase, the type the receipt's purchase is declared
        // with; this one hands all work to the Amazon adapter.
        val basePurchaseAdapter = object : JsonAdapter<BaseIAPPurchase>() {
            override fun fromJson(reader: JsonReader): BaseIAPPurchase? = purchaseAdapter.fromJson(reader)

            override fun toJson(writer: JsonWriter, value: BaseIAPPurchase?) {
                // Because of this cast, saving a purchase that is not an AmazonIAPPurchase throws
                // ClassCastException.
                purchaseAdapter.toJson(writer, value as AmazonIAPPurchase?)
            }
        }
        ReceiptCache_ReceiptJsonAdapter(Moshi.Builder().add(BaseIAPPurchase::class.java, basePurchaseAdapter).build())
    }

    override fun saveReceipt(result: IapResult, purchase: BaseIAPPurchase) {
        // apply writes to disk in the background, but the in-memory preferences hold the new value
        // at once, so an immediate read sees it.
        preferences.edit()
            .putString(KEY_RECEIPT, receiptAdapter.toJson(ReceiptCache.Receipt(result, purchase)))
            .apply()
    }

    /** The cached receipt; throws [NoSuchElementException] when there is none. */
    override fun getReceipt(): ReceiptCache.Receipt =
        readReceipt() ?: throw NoSuchElementException("No receipt is cached")

    override fun clearCache() {
        preferences.edit().remove(KEY_RECEIPT).apply()
    }

    override fun storeReceipt(result: IapResult, purchase: BaseIAPPurchase): Completable =
        Completable.fromAction { saveReceipt(result, purchase) }

    /**
     * fromCallable completes empty when readReceipt returns null, which restoreFromTempAccess then
     * turns into an error.
     */
    override fun retrieveReceipt(): Maybe<ReceiptCache.Receipt> = Maybe.fromCallable { readReceipt() }

    override fun clearReceipt(): Completable = Completable.fromAction { clearCache() }

    /**
     * A stored string that is not valid receipt JSON makes fromJson throw instead of returning
     * null.
     */
    private fun readReceipt(): ReceiptCache.Receipt? =
        preferences.getString(KEY_RECEIPT, null)?.let { receiptAdapter.fromJson(it) }

    companion object {
        private const val PREFERENCES_NAME = "FentatiaReceiptCache"
        private const val KEY_RECEIPT = "receipt"
    }
}
