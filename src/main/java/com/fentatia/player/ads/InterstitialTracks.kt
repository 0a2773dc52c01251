/*
 * Audio and subtitle tracks offered by one interstitial, keyed by its ad group index and its index
 * within that group.
 */
package com.fentatia.player.ads

import com.fentatia.player.tracks.AudioTrack
import com.fentatia.player.tracks.SubtitleTrack

data class InterstitialTracks(
    val audioTracks: List<AudioTrack>,
    val subtitleTracks: List<SubtitleTrack>,
    val adGroupIndex: Int,
    val adIndexInAdGroup: Int,
)
