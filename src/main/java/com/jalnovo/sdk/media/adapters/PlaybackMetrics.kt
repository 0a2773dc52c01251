package com.jalnovo.sdk.media.adapters

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdMetadata
import com.jalnovo.sdk.media.qoe.PlaybackState

/**
 * Playback timing helper for bridged adapters.
 *
 * @param currentBitrate Current bitrate in bps (Total)
 * @param currentPlayhead Current position in the stream (milliseconds)
 * @param primaryContentPosition Current position within a primary content portion of the stream (exclusive of ad
 * content), in milliseconds, or -1 when unavailable.
 * @param bufferedPosition Buffered position in the stream (milliseconds)
 * @param currentThroughput Network throughput
 * @param currentBitrateAvg Average stream bitrate in bps
 * @param currentBitratePeak Peak stream bitrate in bps
 * @param playheadProgramDateTime absolute wall clock value for the playhead
 * @param seekableRangeEndProgramDateTime  absolute wall clock value for the end of the seekable stream
 * @param isLiveEdge specifies if the playhead is at the live edge of the stream or not
 * @param bufferSegmentDuration the duration of a segment that should be checked after filling the current buffer
 * @param mediaBytesDownloaded the number of bytes downloaded by the media provider since the start or of the last timeWindow
 * @param mediaDownloadTotalTime the total time used by the media provider to download content since the start or of the last timeWindow (ms)
 * @param mediaDownloadTotalCount the number of download requests to the media provider since the start or of the last timeWindow
 * @param segmentPosition the position inside the current segment in milliseconds
 * @param liveLatencyAmount the live latency amount
 * @param adMetadata Metadata of the ad being played, if any
 */
data class PlaybackMetrics(
        /** Current primary content bitrate in bps (Total). */
        val currentBitrate: Long?,
        val currentPlayhead: Long,
        val primaryContentPosition: Long,
        /** Buffered position in milliseconds. */
        private val bufferedPosition: Long?,
        /** Current throughput. */
        val currentThroughput: Long?,
        /** Average active-track bitrate in bps. Null when unavailable. */
        val currentBitrateAvg: Long?,
        /** Peak active-track bitrate in bps. Null when unavailable. */
        val currentBitratePeak: Long?,
        /** Wall-clock program date time at the current playhead. */
        val playheadProgramDateTime: Long?,
        /** Wall-clock program date time at the end of the seekable range. */
        val seekableRangeEndProgramDateTime: Long?,
        /** True when playback is at/near the live edge. */
        val isLiveEdge: Boolean?,
        /** Duration of next segment to check for fill. */
        val bufferSegmentDuration: Long,
        /** Total bytes downloaded. */
        val mediaBytesDownloaded: Long,
        /** Total download time in ms. */
        val mediaDownloadTotalTime: Long,
        /** Download request count. */
        val mediaDownloadTotalCount: Int,
        val playbackState: PlaybackState,
        val segmentPosition: Long?,
        val liveLatencyAmount: Long?,
        val adMetadata: AdMetadata?
) {
    /** Primary content position in seconds, or -1 when unavailable. */
    val primaryContentPositionSeconds: Long
        get() {
            // -1 is passed through unchanged; other values are truncated by integer division, so
            // 12_999 ms gives 12 s.
            return if(primaryContentPosition != -1L) primaryContentPosition / 1000 else -1
        }

    /**
     * The distance from the playhead to the buffered end, truncated to whole seconds: buffered
     * 45_500 ms and playhead 30_000 ms give 15 s. It is null when bufferedPosition is null and
     * negative if the buffer ends before the playhead.
     */
    @Suppress("unused")
    /** Buffered window ahead of the playhead in seconds. */
    val bufferedPositionInSeconds: Long?
        get() = bufferedPosition?.let{
            (it - currentPlayhead)/1000
        }
}
