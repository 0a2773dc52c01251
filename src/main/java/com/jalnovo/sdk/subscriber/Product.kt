/*
 * Describes a product by sku, id and a list of entitlements, which are the only non-null
 * properties. Every other field is nullable and so may be missing or null in the JSON.
 */
package com.jalnovo.sdk.subscriber

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Product(
        val sku: String,
        val id: Long,
        val name: String?,
        val entitlements: List<ProductEntitlement>,
        val categoryCodes: List<String>?,
        val redeemed: Redeemed?,
        val bundle: Boolean?,
        val subscriptionPeriod: SubscriberPeriod?,
        val earlyAccess: Boolean?,
        val trial: Trial?,
        val bundleType: BundleType?
)
