/*
 * Wraps a single required order status for JSON exchange.
 */
package com.jalnovo.sdk.orchestration.disney

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class OrderStatusResult(
    val status: OrderStatus,
)
