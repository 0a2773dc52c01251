/*
 * Holds the current video selection and the audio group ids of its first track's HLS variants,
 * which are recomputed on each assignment and are null when either is missing.
 */
package com.fentatia.player.exo.trackselector

import androidx.media3.exoplayer.trackselection.ExoTrackSelection

internal class VideoOnlyTrackSelector {

    var videoTrackSelection: ExoTrackSelection.Definition? = null
        set(value) {
            selectedVideoTrackAudioGroupIds = getFormatFromSelection(value)?.getAudioGroupIds()
            field = value
        }
    var selectedVideoTrackAudioGroupIds: List<String>? = null
}
