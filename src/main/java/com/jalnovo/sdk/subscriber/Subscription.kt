/*
 * Holds one subscription as read by a Moshi adapter built for this class. Cancellation, stacking
 * and paymentProvider may be null or absent, while every other property is required.
 */
package com.jalnovo.sdk.subscriber

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) @Keep
data class Subscription(
    val id: String,
    val groupId: String,
    val state: SubscriptionState,
    val isEntitled: Boolean,
    val source: SubscriptionSource,
    val product: Product,
    val term: Term,
    val cancellation: Cancellation?,
    val stacking: Stacking?,
    val partner: String,
    val paymentProvider: String?,
    val canCancel: Boolean
)
