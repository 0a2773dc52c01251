/*
 * Summarises a subscriber's status, risk, overlap and double-billing flags, and their
 * subscriptions. Moshi generates the adapter for it.
 */
package com.jalnovo.sdk.subscriber

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SubscriberInfo(
        val subscriberStatus: SubscriberStatus,
        val subscriptionAtRisk: RiskState?,
        val overlappingSubscription: Boolean,
        val doubleBilled: Boolean,
        val doubleBilledProviders: List<String>?,
        val subscriptions: List<Subscription>,
)
