/*
 * Lets Moshi read and write SubscriptionCancellationReason as a plain JSON string by delegating
 * both directions to that class's companion.
 */
package com.jalnovo.sdk.internal.subscription

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class SubscriptionCancellationReasonAdapter {
    @ToJson
    fun serialize(value: SubscriptionCancellationReason): String = SubscriptionCancellationReason.toString(value)

    @FromJson
    fun deserialize(value: String): SubscriptionCancellationReason = SubscriptionCancellationReason.valueOf(value)
}
