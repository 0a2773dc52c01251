/*
 * Formats an IapProduct's main fields into one string for the debug logs of SKU pricing.
 */
@file:JvmName("PaywallSkuPricingRepositoryImplKt")

package com.solrotix.commerce.cuento

import com.jalvivik.iap.IapProduct

fun IapProduct.log(): String =
    "sku:$sku, description: $description, title: $title, subscriptionPeriod: $subscriptionPeriod, localisedPrice: $localisedPrice, introductoryPricing: $introductoryPricing"
