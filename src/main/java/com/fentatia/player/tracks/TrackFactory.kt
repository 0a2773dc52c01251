package com.fentatia.player.tracks

import androidx.media3.common.C
import androidx.media3.common.Format
import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer
import javax.inject.Provider

/**
 * Builds [Track]s from media3 formats. Every track it builds shares one [AdAwareTrackSelector],
 * so selections made during an ad are deferred consistently.
 */
class TrackFactory(events: PlayerEvents, player: Provider<VideoPlayer>) {

    private val adAwareTrackSelector = AdAwareTrackSelector(events, player)

    fun fromFormat(format: Format): Track =
        when (format.trackType()) {
            C.TRACK_TYPE_VIDEO -> VideoTrack(format, adAwareTrackSelector)
            C.TRACK_TYPE_AUDIO -> AudioTrack(format, adAwareTrackSelector)
            C.TRACK_TYPE_TEXT -> SubtitleTrack(format, adAwareTrackSelector)
            else -> Track(format, TrackType.Unknown, adAwareTrackSelector)
        }

    fun newOffSubtitleTrack(): OffSubtitleTrack = OffSubtitleTrack(adAwareTrackSelector)
}
