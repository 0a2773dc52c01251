package com.jalnovo.sdk.subscription

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi adapter that reads and writes a [SubscriptionSourceType] as a plain string.
 */
class SubscriptionSourceTypeAdapter {
    @ToJson
    fun serialize(value: SubscriptionSourceType): String = SubscriptionSourceType.toString(value)

    @FromJson
    fun deserialize(value: String): SubscriptionSourceType = SubscriptionSourceType.toType(value)
}
