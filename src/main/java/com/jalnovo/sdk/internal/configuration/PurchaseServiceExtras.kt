package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

/**
 * Settings of the purchase service: how redeem and restore calls are retried.
 */
@JsonClass(generateAdapter = true)
data class PurchaseServiceExtras(
    val retryPolicy: RetryPolicy = RetryPolicy()
) : ServiceExtras
