/*
 * Enum of subscription types, with OTHER carrying the networking converters' EnumFallback
 * annotation.
 */
package com.jalnovo.sdk.internal.subscription

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.networking.converters.annotations.EnumFallback

@Keep
enum class SubscriptionType {
    BAM_IDENTITY,
    BEARER,
    EXTERNAL_IDENTITY,
    @EnumFallback OTHER;
}
