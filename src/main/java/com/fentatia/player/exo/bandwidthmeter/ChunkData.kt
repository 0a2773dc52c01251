/*
 * Records one chunk transfer per instance: its start and end times, the bytes counted so far, and
 * a running download rate in bytes per millisecond, plus an optional media chunk wrapper that
 * supplies the loaded byte count once the transfer ends.
 */
package com.fentatia.player.exo.bandwidthmeter

import androidx.media3.common.C
import androidx.media3.datasource.DataSpec

data class ChunkData(
        var mediaChunkWrapper: MediaChunkWrapper? = null,
        val dataSpec: DataSpec,
        val onTransferStartMs: Long,
        var onTransferEndMs: Long = C.TIME_UNSET,
        var downloadRate: Long = 0L,
        var bytes: Int = 0,
        var tookTooLongToDownload: Boolean = false,
        var durationMs: Long = C.TIME_UNSET
)  {

    /**
     * Divides the wrapper's loaded bytes by the start-to-end span in ms, and returns 0 when there
     * is no wrapper or the span is zero.
     */
    fun getByteRate() : Long {
        val duration = onTransferEndMs - onTransferStartMs
        val currentMediaChunk = mediaChunkWrapper
        return if (duration != 0L && currentMediaChunk!= null) {
            val bytes = currentMediaChunk.bytesLoaded()
            bytes / duration
        } else {
            0
        }
    }

    fun addBytes(nowMs: Long, bytesTransferred: Int) {
        bytes += bytesTransferred
        // Integer division over the time since start gives the rate, e.g. 12000 bytes after 10 ms
        // gives 1200; at zero or negative elapsed time the previous rate is kept.
        var diffMs = nowMs - onTransferStartMs
        if (diffMs > 0) {
            downloadRate = bytes / diffMs
        }
    }

    fun isOldEnough(nowMs: Long, minDurationForQualityIncreaseMs: Long): Boolean {
        return onTransferStartMs + minDurationForQualityIncreaseMs <  nowMs
    }

    fun isWayTooOld(nowMs: Long, bitrateHistoryDurationMs: Long): Boolean {
        return onTransferStartMs + bitrateHistoryDurationMs < nowMs
    }
}
