package com.jalnovo.sdk.subscription

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi adapter that reads and writes a [SubscriptionProvider] as a plain string.
 */
class SubscriptionProviderAdapter {
    @ToJson
    fun serialize(value: SubscriptionProvider): String = SubscriptionProvider.toString(value)

    @FromJson
    fun deserialize(value: String): SubscriptionProvider = SubscriptionProvider.toProvider(value)
}
