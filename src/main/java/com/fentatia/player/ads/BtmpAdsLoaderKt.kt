package com.fentatia.player.ads

import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import com.fentatia.player.tracks.AudioCodecType
import com.fentatia.player.tracks.AudioTrack
import com.fentatia.player.tracks.SubtitleTrack

/**
 * Only the rendition format is carried over. The other track field is null, and the audio codec
 * type is UNSET.
 */
internal fun List<HlsMultivariantPlaylist.Rendition>.toSubtitleTrackList() =
  map { SubtitleTrack(it.format, null) }

internal fun List<HlsMultivariantPlaylist.Rendition>.toAudioTrackList() =
  map { AudioTrack(it.format, null, AudioCodecType.UNSET) }
