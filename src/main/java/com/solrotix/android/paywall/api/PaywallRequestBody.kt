/*
 * Holds the map of SkuData, one per key, sent as a request body.
 */
package com.solrotix.android.paywall.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaywallRequestBody(
    val productInfo: Map<String, SkuData>
)
