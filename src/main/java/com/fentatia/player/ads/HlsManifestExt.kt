/*
 * Reads the VIDEO-RANGE attribute of the multivariant playlist variant that matches a given
 * format, with "SDR" as the fallback.
 */
package com.fentatia.player.ads

import androidx.media3.common.Format
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import timber.log.Timber

fun HlsManifest?.playlistVideoRange(format: Format?): String {
    val defaultRange = "SDR"
    if (this == null || format == null) return defaultRange

    // The matched variant's id is parsed as an integer and used as a position in the list of
    // #EXT-X-STREAM-INF tags.
    val formatId = this.multivariantPlaylist.variants.find {
        it.format.equalEnough(format)
    }?.format?.id?.toInt()
    val formatTag: String? = formatId?.let {
        multivariantPlaylist.tags.filter {
            it.contains("#EXT-X-STREAM-INF")
        }[formatId]
    }
    // A tag without VIDEO-RANGE, or no tag at all, ends in "SDR". A tag containing
    // "VIDEO-RANGE=PQ," yields "PQ".
    if (formatTag != null && formatTag.contains("VIDEO-RANGE").not()) {
        return defaultRange
    }
    val videoRange = formatTag?.substringAfter("VIDEO-RANGE=")?.substringBefore(',')
    Timber.d("playlistVideoRange formatId $formatId formatTag $formatTag videoRange $videoRange")
    return videoRange ?: defaultRange
}

/**
 * Only id, size, both bitrates and frame rate are compared, and all other format fields are
 * ignored.
 */
private fun Format.equalEnough(other: Format): Boolean =
    id == other.id &&
        width == other.width &&
        height == other.height &&
        bitrate == other.bitrate &&
        averageBitrate == other.averageBitrate &&
        frameRate == other.frameRate
