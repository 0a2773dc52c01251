/*
 * Expiry kinds for a subscription, with UNKNOWN as the constant marked EnumFallback.
 */
package com.jalnovo.sdk.internal.subscription

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.networking.converters.annotations.EnumFallback

@Keep
internal enum class SubscriptionExpiryType {
    @EnumFallback
    UNKNOWN,
    EXPIRY,
    NO_EXPIRY,
}
