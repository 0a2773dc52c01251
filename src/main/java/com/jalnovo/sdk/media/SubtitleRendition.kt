/*
 * Holds one subtitle track's name, language, forced flag and optional role.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SubtitleRendition(
    val name: String,
    val language: String,
    val forced: Boolean,
    val role: SubtitleRole?
)
