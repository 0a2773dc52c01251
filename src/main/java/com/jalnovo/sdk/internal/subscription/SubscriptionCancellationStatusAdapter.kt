/*
 * Lets Moshi read and write SubscriptionCancellationStatus as a plain JSON string by delegating
 * both directions to that class's companion.
 */
package com.jalnovo.sdk.internal.subscription

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class SubscriptionCancellationStatusAdapter {
    @ToJson
    fun serialize(value: SubscriptionCancellationStatus): String = SubscriptionCancellationStatus.toString(value)

    @FromJson
    fun deserialize(value: String): SubscriptionCancellationStatus = SubscriptionCancellationStatus.valueOf(value)
}
