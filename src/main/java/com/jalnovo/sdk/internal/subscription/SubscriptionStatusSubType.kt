package com.jalnovo.sdk.internal.subscription

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.networking.converters.annotations.EnumFallback

/**
 * Refines a [SubscriptionStatusType]: a subscription may be active, cancelled but still running,
 * in its grace period after a failed payment, on hold, paused, or churned. A subtype this SDK does
 * not know reads as UNKNOWN.
 */
@Keep
enum class SubscriptionStatusSubType {
    @EnumFallback
    UNKNOWN,
    ACTIVE,
    CANCELLED,
    GRACE,
    HOLD,
    PAUSED,
    CHURNED
}
