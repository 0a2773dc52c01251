/*
 * Moshi-serialized playback attributes. Every field has a default, so missing JSON keys become
 * empty strings or lists, a default PlaybackSecurity, or a null aspect ratio. @Keep stops
 * shrinking from removing it.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PlaybackAttributes(
        val adPartner: String = "",
        val drms: List<String> = emptyList(),
        val security: PlaybackSecurity = PlaybackSecurity(),
        val encryptionType: String = "",
        val audioSegmentTypes: List<String> = emptyList(),
        val videoSegmentTypes: List<String> = emptyList(),
        val videoRanges: List<String> = emptyList(),
        val imageAspectRatio: Double? = null,
        val experienceContext: String = ""
)
