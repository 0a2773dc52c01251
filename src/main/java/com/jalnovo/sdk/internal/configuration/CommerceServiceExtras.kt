/*
 * Holds commerce extras, whose defaults are a 4.0 check-order-status delay and RetryPolicy().
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommerceServiceExtras(
    val checkOrderStatusDelay: Double = 4.0,
    val retryPolicy: RetryPolicy = RetryPolicy()
) : ServiceExtras
