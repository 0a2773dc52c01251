package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.jalnovo.sdk.media.AudioRendition
import com.jalnovo.sdk.media.SubtitleRendition
import com.squareup.moshi.JsonClass

/**
 * Alternative audio and subtitle renditions of a playback.
 *
 * @property audio Alternative audio
 * @property subtitles Alternative subtitles
 */
@JsonClass(generateAdapter = true)
@Keep
data class PlaybackRenditions(
    /**
     * Alternative audio renditions.
     */
    val audio: List<AudioRendition> = listOf(),

    /**
     * Alternative subtitle renditions.
     */
    val subtitles: List<SubtitleRendition> = listOf()
)
