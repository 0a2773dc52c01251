/*
 * Holds a free trial's status, which is required, and its end date, which may be null.
 */
package com.jalnovo.sdk.internal.subscription

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
@Keep
internal data class SubscriptionFreeTrial(
    val status: SubscriptionFreeTrialStatus,
    val endDate: DateTime?
)
