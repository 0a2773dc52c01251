/*
 * Device categories that Moshi serializes as lowercase names; toString also lowercases, using the
 * default locale.
 */
package com.jalnovo.sdk.configuration

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.Locale

@Keep
enum class DeviceType {
    @Json(name = "phone")
    PHONE,
    @Json(name = "tablet")
    TABLET,
    @Json(name = "tv")
    TV;

    override fun toString(): String {
        return name.lowercase(Locale.getDefault())
    }
}
