package com.jalnovo.sdk.internal.subscription

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi adapter that converts a [SubscriptionSourceSubType] to and from its
 * string form.
 */
class SubscriptionSourceSubTypeAdapter {
    /**
     * Round trips normalise case for known values and pass unknown strings through unchanged.
     */
    @ToJson
    fun serialize(value: SubscriptionSourceSubType): String = SubscriptionSourceSubType.toString(value)
    @FromJson
    fun deserialize(value: String): SubscriptionSourceSubType = SubscriptionSourceSubType.toType(value)
}
