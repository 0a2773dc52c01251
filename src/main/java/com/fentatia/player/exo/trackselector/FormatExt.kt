/*
 * Walks the formats held in track group arrays and mapped track info, and reads HLS metadata from
 * a format. The three forEach overloads nest (mapped info, then group array, then group) and hand
 * each format to one callback with its group and track indices, while forEachFormat pairs each
 * format with its renderer's support level. getHLSMetadata finds the HLS entry that the group id
 * helpers build on.
 */
package com.fentatia.player.exo.trackselector

import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.hls.HlsTrackMetadataEntry
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.MappingTrackSelector

internal fun TrackGroupArray.forEach(lambda: (format: Format, groupIdx: Int, trackIdx: Int) -> Unit) {
    for (groupIdx in 0 until length) {
        this[groupIdx].forEach(lambda, groupIdx)
    }
}

/**
 * Iterates the formats of every renderer; the group index passed on is relative to the renderer's track groups.
 */
internal fun MappingTrackSelector.MappedTrackInfo.forEach(lambda: (format: Format, groupIdx: Int, trackIdx: Int) -> Unit) {
    for (rendererIdx in 0 until rendererCount) {
        // Group indices restart at zero for each renderer, so the callback cannot tell renderers
        // apart from the indices alone.
        getTrackGroups(rendererIdx).forEach(lambda)
    }
}

/**
 * arrayIndex is passed through unchanged as the callback's group index.
 */
internal fun TrackGroup.forEach(lambda: (format: Format, groupIdx: Int, trackIdx: Int) -> Unit, arrayIndex: Int) {
    for (trackIdx in 0 until length) {
        lambda(getFormat(trackIdx), arrayIndex, trackIdx)
    }
}

internal fun MappingTrackSelector.MappedTrackInfo.forEachFormat(callback: (format: Format, support: Int) -> Unit) {
    (0 until rendererCount).forEach { rendererIndex ->
        val trackGroups = getTrackGroups(rendererIndex)
        (0 until trackGroups.length).forEach { groupIndex ->
            val group = trackGroups[groupIndex]
            (0 until group.length).forEach { trackIndex ->
                val trackSupport = this.getTrackSupport(rendererIndex, groupIndex, trackIndex)
                callback(group.getFormat(trackIndex), trackSupport)
            }
        }
    }
}

/**
 * Returns the first HlsTrackMetadataEntry found; null when the format has no metadata or no entry
 * of that type.
 */
internal fun Format.getHLSMetadata(): HlsTrackMetadataEntry? {
    this.metadata?.let { metaData ->
        (0 until metaData.length()).forEach { i ->
            val entry = metaData[i]
            if (entry is HlsTrackMetadataEntry) {
                return entry
            }
        }
    }
    return null
}

internal fun Format.getGroupId() = getHLSMetadata()?.groupId

/**
 * Null when there is no HLS metadata or no variant infos; variants without an audio group id are
 * dropped, so the list can be empty.
 */
internal fun Format.getAudioGroupIds(): List<String>? {
    return getHLSMetadata()?.variantInfos?.mapNotNull { info ->
        info.audioGroupId
    }
}
