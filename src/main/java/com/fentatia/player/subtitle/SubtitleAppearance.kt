/*
 * Holds the subtitle styling as strings that Moshi reads and writes through a generated adapter,
 * with an optional font, size and per-font mapping overrides.
 */
package com.fentatia.player.subtitle

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SubtitleAppearance(
    val backgroundColor: String,
    val windowColor: String,
    val textColor: String,
    val font: String? = UserCaptionSettings.Font.Default.settingName,
    val size: String? = null,
    val textEdge: String,
    val fontMappingOverride: Map<String, FontMapper>? = null
)
