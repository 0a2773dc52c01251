package com.jalnovo.sdk.subscription

import androidx.annotation.Keep
import com.jalnovo.sdk.subscriber.ProductEntitlement
import com.squareup.moshi.JsonClass

/**
 * A product a subscription grants. Only sku is required; the entitlements it unlocks, its category
 * codes (e.g. "ppv") and the partner that sells it may be absent.
 */
@JsonClass(generateAdapter = true)
@Keep
data class Product(
    val sku: String,
    val name: String?,
    val entitlements: List<ProductEntitlement>?,
    val categoryCodes: List<String>?,
    val partner: String?
)
