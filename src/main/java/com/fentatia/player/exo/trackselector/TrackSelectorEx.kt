package com.fentatia.player.exo.trackselector

import androidx.media3.common.Format
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.ExoTrackSelection

import java.util.HashSet

import timber.log.Timber

/**
 * Format support value used to mark a track as disabled.
 */
internal const val FORMAT_DISABLED = 5

/**
 * Set format support to [FORMAT_DISABLED] to disable it
 */
internal fun Array<IntArray>.disableFormats(groups: TrackGroupArray?, disableFormat: (format: Format) -> Boolean) {
    // Null groups leave supports untouched. The receiver needs one row per group and one entry per
    // track in the same order.
    groups?.forEach { format, groupIdx, trackIdx ->
        if (disableFormat(format)) {
            Timber.d("Disabled $format")
            this[groupIdx][trackIdx] = FORMAT_DISABLED
        }
    }
}

internal fun getFormatFromSelection(trackSelection: ExoTrackSelection.Definition?): Format? {
    if (trackSelection == null) {
        return null
    }
    // Only the first selected track is used, so tracks must be non-empty.
    return trackSelection.group.getFormat(trackSelection.tracks[0])
}

internal fun hasRoleFlag(formatRoleFlags: Int, wantedRoleFlag: Int): Boolean {
    return (formatRoleFlags and wantedRoleFlag) != 0
}

/**
 * Given a HashSet of desired role flags, will return true if the role flags contain all the desired role flags.
 */
internal fun hasDesiredRoleFlags(roleFlags: Int, desiredRoleFlags: HashSet<Int>): Boolean {
    // An empty set yields true. A multi-bit flag passes if any one of its bits is set.
    for (flag in desiredRoleFlags) {
        if (!hasRoleFlag(roleFlags, flag)) {
            return false
        }
    }

    return true
}
