/*
 * Wraps a media3 MediaChunk so the chunk download monitor can read its load state, data spec,
 * duration, start time, loaded bytes and whether it carries video.
 */
package com.fentatia.player.exo.bandwidthmeter

import androidx.media3.common.Format
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.source.chunk.MediaChunk

data class MediaChunkWrapper(
    private val mediaChunk: MediaChunk
) {
    fun isLoadCompleted(): Boolean = mediaChunk.isLoadCompleted

    fun dataSpec(): DataSpec = mediaChunk.dataSpec

    fun durationUs(): Long = mediaChunk.durationUs

    fun bytesLoaded(): Long = mediaChunk.bytesLoaded()

    fun startTimeUs(): Long = mediaChunk.startTimeUs

    /**
     * Counts a chunk as video only when its track format sets a width; a width of Format.NO_VALUE
     * counts as non-video.
     */
    fun isVideoMimeType() = mediaChunk.trackFormat.width != Format.NO_VALUE
}
