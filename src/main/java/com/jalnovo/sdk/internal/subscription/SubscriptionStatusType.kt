/*
 * Enum of subscription statuses, with UNKNOWN carrying the networking converters' EnumFallback
 * annotation.
 */
package com.jalnovo.sdk.internal.subscription

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.networking.converters.annotations.EnumFallback

@Keep
enum class SubscriptionStatusType {
    @EnumFallback UNKNOWN,
    SUBSCRIBED,
    UNSUBSCRIBED;
}
