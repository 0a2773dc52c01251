/*
 * Codec values; JSON carries them as h.264 and h.265 strings.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
enum class SupportedCodec {
    @Json(name = "h.264") h264,
    @Json(name = "h.265") h265
}
