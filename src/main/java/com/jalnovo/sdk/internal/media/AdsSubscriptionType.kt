package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.networking.converters.annotations.EnumFallback

/**
 * Whether the viewer's subscription plays with ads. Reported by the playback service in the
 * stream's adsQos block; a value this SDK does not know reads as UNKNOWN.
 */
@Keep
enum class AdsSubscriptionType {
    ADS_REQUIRED,
    NO_ADS_REQUIRED,
    @EnumFallback
    UNKNOWN
}
