/*
 * Introductory offer for a SKU: localized price, period unit, unit count.
 */
package com.solrotix.android.paywall.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SkuIntroductoryPrice(
        val localizedPrice: String,
        val periodUnit: String?,
        val numberOfUnits: Int?
)
