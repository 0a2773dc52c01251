package com.jalnovo.sdk.subscription

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Where a subscription comes from: how it was obtained ([type]), who bills it ([provider]) and the
 * biller's own reference for it ([ref], when it sends one).
 */
@JsonClass(generateAdapter = true)
@Keep
data class SubscriptionSource(
    @Json(name = "sourceType") val type: SubscriptionSourceType,
    @Json(name = "sourceProvider") val provider: SubscriptionProvider,
    @Json(name = "sourceRef") val ref: String?
)
