/*
 * Trial states, with UNKNOWN as the constant marked EnumFallback; the companion object is empty.
 */
package com.jalnovo.sdk.internal.subscription

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.networking.converters.annotations.EnumFallback

@Keep
internal enum class SubscriptionFreeTrialStatus {
    @EnumFallback
    UNKNOWN,
    ACTIVE,
    INACTIVE;

    companion object
}
