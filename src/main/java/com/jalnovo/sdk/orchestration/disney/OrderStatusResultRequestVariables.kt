package com.jalnovo.sdk.orchestration.disney

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * orderGuid must keep this name; it supplies $orderGuid in the query.
 */
@JsonClass(generateAdapter = true)
@Keep
data class OrderStatusResultRequestVariables(

    val orderGuid: String)
