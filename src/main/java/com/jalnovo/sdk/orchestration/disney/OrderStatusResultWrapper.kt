/*
 * Holds the single non-null orderStatus result produced when a response is parsed.
 */
package com.jalnovo.sdk.orchestration.disney

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class OrderStatusResultWrapper(

    val orderStatus: OrderStatusResult)
