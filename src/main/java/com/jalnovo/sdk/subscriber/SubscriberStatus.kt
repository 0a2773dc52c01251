/*
 * Subscriber states read from upper-case wire strings such as ACTIVE or CHURNED; other has no Json
 * name and carries the EnumFallback marker instead.
 */
package com.jalnovo.sdk.subscriber

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.networking.converters.annotations.EnumFallback
import com.squareup.moshi.Json

@Keep
enum class SubscriberStatus {
    @EnumFallback
    other,

    @Json(name = "ACTIVE")
    active,
    @Json(name = "GRACE")
    grace,
    @Json(name = "HOLD")
    hold,
    @Json(name = "CANCELLED")
    cancelled,
    @Json(name = "PAUSED")
    paused,
    @Json(name = "CHURNED")
    churned
}
