/*
 * Pairs a SKU id with an offer id, serialized by FlexSkuJsonAdapter.
 */
package com.solrotix.commerce.cuento

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlexSku(
    val skuId: String,
    val offerId: String
)
