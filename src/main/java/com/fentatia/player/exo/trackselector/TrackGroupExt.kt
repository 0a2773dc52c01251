/*
 * Checks whether a track group array or group holds any tracks, or a track of a given type.
 */
package com.fentatia.player.exo.trackselector

import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.source.TrackGroupArray

import com.fentatia.player.tracks.trackType

/**
 * An empty array, or one whose groups are all empty, gives false.
 */
fun TrackGroupArray.containsTracks(): Boolean {
    for (i in 0 until length) {
        if (get(i).containsTracks()) {
            return true
        }
    }
    return false
}

@Suppress("unused")
internal fun TrackGroup.containsTrackOfType(trackType: Int): Boolean {
    if (this.length == 0) {
        return false
    }

    repeat(length) {
        val format = getFormat(it)
        val currentTrackType = format.trackType()
        if (currentTrackType == trackType) {
            return true
        }
    }

    return false
}

/**
 * A null group counts as empty.
 */
fun TrackGroup?.containsTracks(): Boolean {
    return this != null && this.length > 0
}
