package com.jalvivik.iap

import android.app.Activity
import androidx.activity.ComponentActivity
import com.jalnovo.iap.BaseIAPPurchase

/**
 * Call setup first; the other methods may be called only after setup returns without throwing.
 */
interface Market {
    /**
     * Called when a Purchase requires acknowledgement
     */
    fun acknowledgePurchase(purchase: BaseIAPPurchase)

    /**
     * This method should be called for consumable purchases
     */
    fun consumePurchase(purchase: BaseIAPPurchase)

    fun purchase(
        activity: Activity,
        sku: String,
        obfuscatedAccountId: String? = null,
    )

    /**
     * This method should initiate the process for upgrading or downgrading the products.
     */
    fun switchPlan(
        activity: Activity,
        sku: String,
        purchaseToken: String,
        obfuscatedAccountId: String?,
        prorationMode: ProrationMode,
    )

    /**
     * Get the needed details from Store about the given product.
     */
    fun queryProducts(skus: List<String>): String?

    /**
     * This method will query current purchase to check whether user already purchase subscription before.
     */
    fun queryPurchases()

    interface Factory {
        // Without marketOptions, the shared MarketOptions.default is used: no auto-acknowledge, 3
        // connection attempts 2000 ms apart, and a reset limit of 3.
        fun create(
            activity: ComponentActivity,
            listener: IapListener,
            marketOptions: MarketOptions = MarketOptions.default,
        ): Market
    }

    /**
     * Prepares the market adapter for use.
     *
     * If no exception is thrown, you may call any of the other methods.
     *
     * @throws IllegalStateException if this is called while not iap SDK is initializing
     */
    @Throws(IllegalStateException::class)
    fun setup()
}
