package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.networking.converters.annotations.EnumFallback

/**
 * What a visual element of inserted content shows; a type this SDK does not know reads as UNKNOWN.
 */
@Keep
enum class InsertionPointVisualElementType {
    PROMO_TEXT,
    @EnumFallback
    UNKNOWN
}
