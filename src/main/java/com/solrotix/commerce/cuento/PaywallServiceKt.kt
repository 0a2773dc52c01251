/*
 * Turns store product pricing into a PaywallRequestBody keyed by SKU, reducing each period string
 * to annual, monthly, weekly or one_time.
 */
@file:JvmName("PaywallServiceKt")

package com.solrotix.commerce.cuento

import com.jalvivik.iap.IapProduct
import com.jalvivik.iap.IntroductoryPricing
import com.solrotix.android.paywall.api.PaywallRequestBody
import com.solrotix.android.paywall.api.SkuData
import com.solrotix.android.paywall.api.SkuIntroductoryPrice

fun String?.isAnnual() =
    "P1Y".equals(this, true) || "Yearly".equals(this, true) || "Annually".equals(this, true)

fun String?.isMonthly() = "P1M".equals(this, true) || "Monthly".equals(this, true)

fun String?.isWeekly() = "P1W".equals(this, true) || "Weekly".equals(this, true)

/**
 * Checks run annual first and ignore case; any other string, including null, becomes one_time,
 * e.g. "P3M" gives one_time.
 */
fun String?.periodUnit() = when {
    isAnnual() -> "annual"
    isMonthly() -> "monthly"
    isWeekly() -> "weekly"
    else -> "one_time"
}

/**
 * A null cycles count is sent as 0.
 */
fun IntroductoryPricing.toPaywallRequestBodyIntroductoryPrice() = SkuIntroductoryPrice(
    localisedPrice,
    pricePeriod.periodUnit(),
    cycles ?: 0
)

/**
 * Each SKU keeps its own key, and a product with no introductory pricing gets a null introductory
 * price.
 */
fun Map<String, IapProduct>.toPaywallRequestBody() = PaywallRequestBody(
    map { (sku, product) ->
        sku to SkuData(
            product.localisedPrice,
            product.subscriptionPeriod.periodUnit(),
            product.introductoryPricing?.toPaywallRequestBodyIntroductoryPrice()
        )
    }.toMap()
)
