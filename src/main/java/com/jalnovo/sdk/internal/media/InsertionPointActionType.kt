/*
 * Kinds of insertion point action; UNKNOWN is marked with the EnumFallback annotation.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.networking.converters.annotations.EnumFallback

@Keep
enum class InsertionPointActionType {
    SKIP,
    @EnumFallback
    UNKNOWN
}
