package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * An audio track of a playlist: its name, its language when known, and its role (main audio or
 * narration) when known.
 */
@Keep
@JsonClass(generateAdapter = true)
data class AudioRendition(
    val name: String,
    val language: String?,
    val role: AudioRole?
)
