package com.jalnovo.sdk.internal.subscription

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * The cancellation data about a current subscription.
 *
 * @param status the cancellation status for this subscription, or null
 * @param reason the reason why this subscription was canceled
 */
@JsonClass(generateAdapter = true)
@Keep
internal data class SubscriptionCancellation(
        val reason: SubscriptionCancellationReason,
        val status: SubscriptionCancellationStatus?
)
