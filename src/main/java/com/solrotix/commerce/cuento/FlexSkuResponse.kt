package com.solrotix.commerce.cuento

import com.squareup.moshi.JsonClass

/**
 * Moshi uses FlexSkuResponseJsonAdapter, and skus must be present and non-null.
 */
@JsonClass(generateAdapter = true)
data class FlexSkuResponse(
    val skus: List<FlexSku>
)
