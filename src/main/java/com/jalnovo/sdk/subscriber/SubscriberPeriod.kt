/*
 * Wire values for a subscription period, each read from an upper-case string; other has no Json
 * name and carries the EnumFallback marker instead.
 */
package com.jalnovo.sdk.subscriber

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.networking.converters.annotations.EnumFallback
import com.squareup.moshi.Json

@Keep
enum class SubscriberPeriod {
    @EnumFallback
    other,

    @Json(name = "MONTHLY")
    monthly,

    @Json(name = "ANNUAL")
    annual,

    @Json(name = "MULTI_ANNUAL")
    multiAnnual,
}
