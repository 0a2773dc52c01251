package com.jalnovo.sdk.purchase.dss.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * A Play store purchase as the purchase service claims it: the product bought, the app it was
 * bought in, the store's signature over [originalJson] (the purchase as the store reported it),
 * and the purchase token.
 */
@JsonClass(generateAdapter = true)
@Keep
data class GoogleReceipt(
    val productId: String,
    val packageName: String,
    val signature: String,
    val purchaseToken: String,
    val originalJson: String
) : DssReceiptItem()
