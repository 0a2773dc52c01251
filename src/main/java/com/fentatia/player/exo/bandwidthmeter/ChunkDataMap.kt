/*
 * Keeps one transfer record per URI in a concurrent map. Transfer callbacks arrive as add, then
 * bytes, then end; add for a URI already present only refreshes its duration, so the original
 * start time survives. Running rates are summed into a bitrate estimate, while completed chunks
 * feed the finished-rate list and are aged out by evictOld.
 */
package com.fentatia.player.exo.bandwidthmeter

import android.net.Uri

import androidx.media3.common.C
import androidx.media3.datasource.DataSpec

import java.util.concurrent.ConcurrentHashMap

class ChunkDataMap : ConcurrentHashMap<Uri, ChunkData>() {
    fun add(dataSpec: DataSpec, now: Long, durationMs: Long) {
        val uri = dataSpec.uri
        val data = get(uri)
        if (data != null) {
            data.durationMs = durationMs
        } else {
            val data  = ChunkData(dataSpec = dataSpec, onTransferStartMs = now, durationMs = durationMs)
            put(uri, data)
        }
    }

    fun bytes(uri: Uri, nowMs: Long, bytesTransferred: Int) : ChunkData? {
        val data = get(uri)
        data?.addBytes(nowMs, bytesTransferred)
        return data
    }

    fun end(uri: Uri, nowMs: Long) {
        val data = get(uri)
        data?.let {
            it.onTransferEndMs = nowMs
            put(uri, it)
        }
    }

    /**
     * Only transfers that are still running and have a nonzero rate are counted; the sum in bytes
     * per ms becomes bits per second, e.g. 1200 gives 1200*8*1000 = 9,600,000.
     */
    fun downloadBitrate(): Long {
        val ongoing = values.filter {
            it.downloadRate > 0 &&
            it.onTransferEndMs == C.TIME_UNSET
        }
        val sumDownloadRates = ongoing.map {
            it.downloadRate
        }.sum()
        return sumDownloadRates * 8 * 1000
    }

    /**
     * Only chunks whose wrapper reports the load as completed are examined. Past the minimum age a
     * chunk counts as old data, but it is removed only past the larger of the two windows, e.g.
     * with 10000 and 25000 ms it goes after 25000 ms; ConcurrentHashMap permits removal while
     * iterating.
     */
    fun evictOld(nowMs: Long, minDurationForQualityIncreaseMs: Long, bitrateHistoryDurationMs: Long): Boolean {
        var hasOldData = false
        for (data in values) {
            data.mediaChunkWrapper?.let {
                if (!it.isLoadCompleted()) return@let
                if (data.isOldEnough(nowMs, minDurationForQualityIncreaseMs)) {
                    val tooOldDuration = java.lang.Long.max(bitrateHistoryDurationMs, minDurationForQualityIncreaseMs)
                    if (data.isWayTooOld(nowMs, tooOldDuration)) {
                        remove(data.dataSpec.uri)
                    }
                    hasOldData = true
                }
            }
        }
        return hasOldData
    }

    private fun getCompletedVideoChunksMaybe(): List<ChunkData> {

        val dataList = values.filter {
            val chunkDataFull = it.mediaChunkWrapper
            chunkDataFull !=null && chunkDataFull.isLoadCompleted()
        }

        // Video chunks are preferred; when there are none, every completed chunk is returned.
        val videoChunkList = dataList.filter {
            val mediaChunk = it.mediaChunkWrapper
            mediaChunk !=null && mediaChunk.isVideoMimeType()
        }

        //If we find some video chunks, we'll use those.
        return videoChunkList.takeIf { it.isNotEmpty() }?: dataList
    }

    /**
     * Drops every chunk whose transfer has already ended.
     */
    fun resetHistory() {
        for ((key, value) in entries) {
            if (value.onTransferEndMs != C.TIME_UNSET) {
                remove(key)
            }
        }
    }

    fun hasChunkInBufferThatTookTooLongToDownload(playbackPositionUs: Long): Boolean {
        return values.any {
            val mediaChunk = it.mediaChunkWrapper
            // Only flagged chunks that start after the playback position, and so are still ahead
            // of playback, make this true.
            it.tookTooLongToDownload && mediaChunk != null && mediaChunk.startTimeUs() > playbackPositionUs
        }
    }

    fun getFinishedDownloadRates(): List<Long> {
        val completedVideoChunks = getCompletedVideoChunksMaybe()
        return completedVideoChunks.filter {
            it.downloadRate > 0
        }.map {
            it.downloadRate
        }
    }
}
