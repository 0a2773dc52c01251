/*
 * Immutable per-fragment video details marked for generated Moshi serialization; @Keep protects
 * the class from code shrinking.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class VideoFragmentMetadata(
    val codec: String,
    val frameRate: Double,
    val videoResolution: String,
    val videoBitrate: Long
)
