/*
 * Maps the bundle-type strings NOAH and SASH to constants, with other tagged @EnumFallback.
 */
package com.jalnovo.sdk.subscriber

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.networking.converters.annotations.EnumFallback
import com.squareup.moshi.Json

@Keep
enum class BundleType {
    @EnumFallback
    other,
    @Json(name = "NOAH")
    noah,
    @Json(name = "SASH")
    sash
}
