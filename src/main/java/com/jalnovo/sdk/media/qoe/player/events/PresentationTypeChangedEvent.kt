package com.jalnovo.sdk.media.qoe.player.events

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdMetadata
import com.jalnovo.sdk.media.AudioRendition
import com.jalnovo.sdk.media.SubtitleRendition
import com.jalnovo.sdk.media.qoe.PresentationType

/**
 * A class that holds player data for a presentation type changed event.
 *
 * @property presentationType The [PresentationType] being played
 * @property videoBitrate The current video bitrate for this presentation
 * @property videoBitrateAverage The average video bitrate for this presentation
 * @property audioBitrate The current audio bitrate for this presentation
 * @property audioChannels The current audio channels for this presentation
 * @property audioCodec The current audio codec for this presentation
 * @property audio The active [AudioRendition] for this presentation, if any
 * @property subtitle The active [SubtitleRendition] for this presentation, if any
 * @property areSubtitlesVisible Boolean for whether subtitles are visible for this presentation
 * @property adMetadata The metadata of the ad, if any
 */
data class PresentationTypeChangedEvent(
    val presentationType: PresentationType,
    val videoBitrate: Long,
    val videoBitrateAverage: Long,
    val audioBitrate: Long,
    val audioChannels: Int?,
    val audioCodec: String?,
    val audio: AudioRendition?,
    val subtitle: SubtitleRendition?,
    val areSubtitlesVisible: Boolean?,
    val adMetadata: AdMetadata? = null,
)
