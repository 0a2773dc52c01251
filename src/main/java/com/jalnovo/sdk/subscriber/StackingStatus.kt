/*
 * Lists the stacking statuses. JSON strings map to constants through their Json names, and the
 * EnumFallback annotation marks other.
 */
package com.jalnovo.sdk.subscriber

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.networking.converters.annotations.EnumFallback
import com.squareup.moshi.Json

@Keep
enum class StackingStatus {
    @EnumFallback
    other,
    @field:Json(name = "DOUBLE_BILLED")
    doubleBilled,
    @field:Json(name = "DISCOUNTED")
    discounted,
    @field:Json(name = "STACKED")
    stacked
}
