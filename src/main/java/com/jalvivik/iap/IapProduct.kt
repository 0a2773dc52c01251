package com.jalvivik.iap

import com.jalnovo.iap.IapProductType

/**
 * A product as the store describes it. [priceString] is the localised price text shown to the
 * user (also read as [localisedPrice]); [subscriptionPeriod] is the store's period text (e.g.
 * "Monthly" or "P1M"); [iapStoreCode] is the store's marketplace code; [priceCurrencyCode] is the
 * ISO currency code where the store gives one.
 */
data class IapProduct(
    val type: IapProductType,
    val priceString: String,
    val title: String?,
    val description: String?,
    val sku: String,
    val imageUrl: String? = null,
    val introductoryPricing: IntroductoryPricing? = null,
    val iapStoreCode: String? = null,
    val subscriptionPeriod: String? = null,
    val priceCurrencyCode: String? = null,
) {
    val localisedPrice: String
        get() = priceString

    /** The regular price, before any [introductoryPricing] offer. */
    val originalPrice: String?
        get() = priceString
}
