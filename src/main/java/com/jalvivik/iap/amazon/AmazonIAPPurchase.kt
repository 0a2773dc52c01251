package com.jalvivik.iap.amazon

import com.jalnovo.iap.BaseIAPPurchase
import com.jalnovo.iap.IapProductType
import com.jalnovo.iap.MarketType
import com.squareup.moshi.JsonClass
import org.json.JSONObject

/**
 * This class contains information about a purchase made from Amazon's IAP server
 * It is the wrapper used for transferring purchases
 */
@JsonClass(generateAdapter = true)
public data class AmazonIAPPurchase(
    /**
     * The full receipt JSON that is returned when items are purchased.
     */
    override val originalJson: String,
    /**
     * The type of product (subscription or entitlement).
     */
    override val productType: IapProductType,
    /**
     * The product's SKU, as passed into com.amazon.device.iap.PurchasingService.purchase().
     */
    override val sku: String,
    /**
     * Used by the Amazon Appstore service. When making transactions you need this value in order
     * to refer to the transactions or to see information about them.
     */
    public val receiptId: String,
    /**
     * A unique identifier for the user on this specific device.
     */
    public val userId: String,
    /**
     * This flag is true if the purchase was canceled for any reason.
     */
    public val isCancelled: Boolean = false,
    /**
     * A list of Skus. These represent the SKU for purchases.
     */
    override val skus: List<String> = listOf(sku)
) : BaseIAPPurchase {
    /**
     * This is not a constructor parameter, so the generated JSON adapter neither reads nor writes
     * it.
     */
    override val marketType = MarketType.AMAZON

    /**
     * skus is not passed here, so a built purchase always gets listOf(sku).
     */
    private constructor(builder: Builder) : this(
        builder.originalJson,
        builder.productType,
        builder.sku,
        builder.receiptId,
        builder.userId,
        builder.isCancelled
    )

    /**
     * Builds the receipt JSON from the user id and the receipt id.
     */
    override fun getReceiptJSON(): JSONObject {
        // Only userId and receiptId are sent. originalJson and the SKU are left out of this
        // receipt.
        return JSONObject()
            .put("userId", userId)
            .put("receiptId", receiptId)
    }

    /**
     * Builder for constructing an AmazonIAPPurchase object.
     */
    public class Builder {
        /**
         * A unique identifier for the user on this specific device.
         */
        lateinit var userId: String

        /**
         * The full receipt JSON of the purchase.
         */
        lateinit var originalJson: String

        /**
         * The product's SKU, as passed into com.amazon.device.iap.PurchasingService.purchase().
         */
        lateinit var sku: String

        /**
         * The type of product (subscription or entitlement).
         */
        lateinit var productType: IapProductType

        /**
         * Used by the Amazon Appstore service. When making transactions, you need this value in order to refer to
         * the transactions or to see information about them.
         */
        lateinit var receiptId: String

        /**
         * This flag is true if the purchase was canceled for any reason.
         */
        var isCancelled = false

        /**
         * This throws UninitializedPropertyAccessException if any lateinit field (userId,
         * originalJson, sku, productType, receiptId) was never set. isCancelled falls back to
         * false.
         */
        fun build(): AmazonIAPPurchase {
            return AmazonIAPPurchase(this)
        }
    }
}
