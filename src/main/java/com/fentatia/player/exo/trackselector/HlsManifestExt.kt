/*
 * Builds a track list from the multivariant playlist's audio renditions, then its subtitle
 * renditions, each converted through the track factory, so audio tracks come first.
 */
package com.fentatia.player.exo.trackselector

import androidx.media3.exoplayer.hls.HlsManifest

import com.fentatia.player.tracks.TrackFactory
import com.fentatia.player.tracks.TrackList

internal fun HlsManifest.getAudioAndSubtitleTracks(trackFactory: TrackFactory): TrackList {
    val multivariantPlaylist = this.multivariantPlaylist
    val hlsAudios = multivariantPlaylist.audios.map { audio -> trackFactory.fromFormat(audio.format) }
    val subtitles = multivariantPlaylist.subtitles.map { subtitle -> trackFactory.fromFormat(subtitle.format) }
    return TrackList().apply {
        addTracks(hlsAudios)
        addTracks(subtitles)
    }
}
