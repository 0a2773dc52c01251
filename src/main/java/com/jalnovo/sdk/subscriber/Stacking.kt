/*
 * Holds a subscriber's stacking state. Moshi generates its adapter, which requires the provider
 * list and the previouslyStacked flag.
 */
package com.jalnovo.sdk.subscriber

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Stacking(
        val status: StackingStatus?,
        val overlappingSubscriptionProviders: List<String>,
        val previouslyStacked: Boolean,
        val previouslyStackedByProvider: String?
)
