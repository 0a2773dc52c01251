/*
 * Wraps one required sku string, the element type of lineItems.
 */
package com.jalnovo.sdk.orchestration.disney

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SubmitOrderLineItemInput(
    val sku: String
)
