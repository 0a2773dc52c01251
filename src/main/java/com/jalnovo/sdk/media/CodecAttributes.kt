/*
 * Holds a nullable video codec list and a flag that reads and writes as supportsMultiCodecMaster.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CodecAttributes(
        val video: List<SupportedCodec>?,
        @Json(name = "supportsMultiCodecMaster")
        val supportsMultiCodecMultiVariantPlaylist: Boolean?
)
