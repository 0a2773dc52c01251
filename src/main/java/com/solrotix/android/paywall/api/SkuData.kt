/*
 * Price details for one SKU; introductoryPrice falls back to null when omitted.
 */
package com.solrotix.android.paywall.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SkuData(
        val localizedPrice: String,
        val periodUnit: String?,
        val introductoryPrice: SkuIntroductoryPrice? = null
)
