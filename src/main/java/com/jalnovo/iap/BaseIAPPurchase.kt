package com.jalnovo.iap

import org.json.JSONException
import org.json.JSONObject

/**
 * Market-independent view of a purchase; getSku gives one SKU, getSkus the full list.
 */
interface BaseIAPPurchase {

    /**
     * Gets the market Type
     * @return the market type
     */
    val marketType: MarketType

    /**
     * Gets the product SKU for the Purchase.
     */
    val sku: String

    /**
     * Gets the product SKUs for the Purchase.
     * @return the product SKU list.
     */
    val skus: List<String>

    /**
     * Gets the ProductType for the Purchase
     * @return ProductType
     */
    val productType: IapProductType

    /**
     * Gets the receipt of the purchase in json format
     * @return the receipt of purchase
     */
    @Throws(JSONException::class)
    fun getReceiptJSON(): JSONObject
    /**
     * Unlike getReceiptJSON, this declares no JSONException.
     */
    val originalJson: String
}
