package com.fentatia.player.exo.bandwidthmeter

import androidx.media3.common.C
import androidx.media3.common.util.Clock
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer
import com.fentatia.player.exo.framework.BufferDurationsConfig
import com.fentatia.player.util.Math
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Provider
import kotlin.math.max
import kotlin.math.min
import kotlin.time.Duration.Companion.milliseconds
import timber.log.Timber

/**
 * Monitors the current downloads from the server if there is any.
 */
class ChunkDownloadMonitor(
    private val videoPlayerProvider: Provider<VideoPlayer>,
    private val events: PlayerEvents,
    private val clock: Clock,
    private val bufferDurationsConfig: BufferDurationsConfig?,
    private val downloadMonitorConfig: DownloadMonitorConfig
) : TransferListener {

    var startTimeMs: Long? = null
    var historicalBitrate: Long = 0

    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        // no-op
    }

    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        // no-op
    }

    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        // Only network transfers are timed, so cache or local reads never count toward download
        // rates or slow-download checks.
        if (!isNetwork)
            return

        tracker.end(dataSpec.uri, now())
    }

    override fun onBytesTransferred(
        source: DataSource,
        dataSpec: DataSpec,
        isNetwork: Boolean,
        bytesTransferred: Int
    ) {
        if (!isNetwork)
            return

        val now = now()

        // The slow-download check runs on every byte callback, so a chunk is flagged while it is
        // still downloading rather than only when it ends.
        val chunk = tracker.bytes(dataSpec.uri, now, bytesTransferred)
        if (chunk != null) {
            maybeNotifyAboutSlowSpeed(chunk, now)
        }
    }

    private fun now() = clock.elapsedRealtime()

    private val tracker = ChunkDataMap()

    var avgBitrate = AtomicLong()

    /**
     * The start time is set on the first call, not at construction, and resetHistory never clears
     * it, so the startup window happens once per instance.
     */
    private fun isWithinStartupInterval(minDurationForQualityIncreaseMs: Long): Boolean {
        if (startTimeMs == null) {
            startTimeMs = now()
        }
        val elapsedRealTimeMs = now()
        val startTimeMs = startTimeMs!!
        val timeElapsedSinceStart = elapsedRealTimeMs - startTimeMs
        val isWithinStartUpInterval = timeElapsedSinceStart < minDurationForQualityIncreaseMs

        Timber.d(
            "isWithinStartupInterval %b timeElapsedSinceStart %s, elapsedRealTimeMs %s, startTimeMs %s",
            isWithinStartUpInterval, timeElapsedSinceStart, elapsedRealTimeMs, this.startTimeMs
        )
        return isWithinStartUpInterval
    }

    val downloadingBitrate: Long
        get() = tracker.downloadBitrate()

    private fun maybeNotifyAboutSlowSpeed(chunk: ChunkData, now: Long) {
        // Without a media duration there is nothing to compare the download time against.
        if (chunk.durationMs == C.TIME_UNSET) {
            return
        }

        // time so far for this download whether it completed or not
        val elapsedTimeSinceDownloadStart = now - chunk.onTransferStartMs

        // Adjust the duration of the media content relative to the downstream playback speed. For example,
        // if the playback speed is 2x speed, then this download has 60 seconds of media content to download
        // within 30 seconds of real time.
        val playBackSpeedAdjustedDuration =
            Util.getPlayoutDurationForMediaDuration(chunk.durationMs, playbackSpeed)

        // The range needs an adjusted duration of at least 1 ms that the elapsed time has passed.
        // For example, a 4000 ms chunk at 2x gives 2000 ms, so it is flagged once the download
        // runs past 2000 ms. The flag makes the event fire once per chunk.
        if (playBackSpeedAdjustedDuration in 1..<elapsedTimeSinceDownloadStart &&
            !chunk.tookTooLongToDownload
        ) {
            chunk.tookTooLongToDownload = true
            events.slowDownload(true)
            Timber.d(
                "tookTooLongToDownload \n" +
                        "                    elapsedTimeSinceDownloadStart: $elapsedTimeSinceDownloadStart \n" +
                        "                    playBackSpeedAdjustedDuration: $playBackSpeedAdjustedDuration \n" +
                        "                    chunkMonitor $chunk"
            )
        }
    }

    /**
     * Only completed chunks known to the tracker are averaged. The divisor counts only chunks with
     * loaded bytes, and avgBitrate keeps its old value when nothing qualifies. For example, an
     * average of 250 bytes/ms gives 2,000,000 bps.
     */
    fun addMediaChunkInfo(queue: MutableList<MediaChunkWrapper>) {
        var avg = 0L
        var numberSamples = 0L
        queue
            .filter {
                it.isLoadCompleted()
            }
            .forEach { item ->
                tracker[item.dataSpec().uri]?.let { chunk ->
                    chunk.mediaChunkWrapper = item
                    chunk.downloadRate = chunk.getByteRate()
                    avg += chunk.downloadRate
                    if (item.bytesLoaded() > 0) {
                        numberSamples++
                    }
                }
            }
        if (avg != 0L && numberSamples != 0L) {
            avg /= numberSamples
            // bytes per millisecond to bits per second
            avgBitrate.set(avg * 8 * 1000)
        }
    }

    fun calculateHistoricalBitrate(
        minDurationForQualityIncreaseMs: Long,
        bitrateHistoryDurationMs: Long
    ): Long {
        val historicalDataEvicted = tracker.evictOld(
            now(),
            minDurationForQualityIncreaseMs,
            bitrateHistoryDurationMs
        )

        // Outside startup the cached value is returned unless old data was just evicted.
        if (historicalDataEvicted || isWithinStartupInterval(minDurationForQualityIncreaseMs)) {
            val finishedDownloadRates = tracker.getFinishedDownloadRates()
            val mean = Math.mean(finishedDownloadRates)
            val standardDeviation = Math.stddev(finishedDownloadRates)

            // A full estimate needs both statistics. During startup a mean alone is used, and
            // otherwise the estimate drops to 0.
            if (!mean.isNaN() && !standardDeviation.isNaN()) {
                historicalBitrate = getAdjustedBitrate(mean, standardDeviation)
            } else if (!mean.isNaN() && isWithinStartupInterval(minDurationForQualityIncreaseMs)) {
                historicalBitrate = getAdjustedBitrate(mean)
                Timber.d("isWithinStartupInterval historicalBitrate $historicalBitrate")
            } else {
                historicalBitrate = 0
            }
        }

        return historicalBitrate
    }

    /**
     * For example, a mean of 500 bytes/ms with a deviation of 200 gives 300 * 8000 = 2,400,000
     * bps. A deviation larger than the mean clamps to 0.
     */
    private fun getAdjustedBitrate(mean: Double, standardDeviation: Double = 0.0): Long {
        val bps: Double = (mean - standardDeviation) * 8 * 1000
        return max(0L, bps.toLong())
    }

    /**
     * Returns `true` if the currently downloading chunk should be switched down for
     * lower quality chunks.
     *
     * Only decrease the quality when there is a chunk in the buffer that took too long to download
     * and the buffered media is below [getBufferThresholdForDownSwitch]
     */
    fun shouldSwitchDown(playbackPositionUs: Long, availableDurationUs: Long): Boolean {
        // A slow chunk alone is not enough; the buffer must also be short.
        return tracker.hasChunkInBufferThatTookTooLongToDownload(playbackPositionUs) &&
                isBufferBelowTolerance(availableDurationUs)
    }

    /**
     * Returns true if the current buffer is below the down switch threshold.
     */
    fun shouldSwitchDown(): Boolean {
        // totalBufferedDuration is in ms, while the threshold is in us.
        return isBufferBelowTolerance(Util.msToUs(videoPlayerProvider.get().totalBufferedDuration))
    }

    /**
     * Checks if [availableDurationUs] is below [getBufferThresholdForDownSwitch]
     */
    private fun isBufferBelowTolerance(availableDurationUs: Long): Boolean {
        // An unknown buffer length is treated as low, which allows the down switch.
        if (availableDurationUs == C.TIME_UNSET) return true
        val thresholdUs = getBufferThresholdForDownSwitch()
        return (availableDurationUs < thresholdUs).apply {
            Timber.d(
                "bufferBelowTolerance %b, availableDurationUs %s, thresholdUs %s",
                this, availableDurationUs, thresholdUs
            )
        }
    }

    /**
     * The slow-download signal is cleared first, then all rate history.
     */
    fun cancelDownload() {
        switchHappened()
        resetHistory()
    }

    private fun resetHistory() {
        historicalBitrate = 0
        tracker.resetHistory()
        avgBitrate.getAndSet(0)
    }

    /**
     * Returns the buffer threshold in microseconds below which a down switch is allowed: the
     * configured min buffer times the multiplier, capped at the max buffer, or otherwise the
     * summed duration of the loaded chunks.
     */
    private fun getBufferThresholdForDownSwitch(): Long {
        // Use the bufferDurationsConfig instead of the tracked chunk durations if available. Note the config
        // is in ms and this function returns us.
        return bufferDurationsConfig
            ?.let {
                // For example, a min buffer of 15000 ms times 2 gives 30000 ms. With a 50000 ms
                // max this becomes 30,000,000 us.
                min(
                    it.minBufferMs * downloadMonitorConfig.bufferTargetDurationMultiplier,
                    it.maxBufferMs
                ).milliseconds.inWholeMicroseconds
            } ?: tracker.values.sumOf {
            // Chunks that are incomplete or not yet linked to a wrapper add nothing.
            it.mediaChunkWrapper?.takeIf { it.isLoadCompleted() }?.durationUs() ?: 0L
        }
    }

    fun switchHappened() {
        Timber.d("switchHappened")
        events.slowDownload(false)
    }

    fun addDuration(dataSpec: DataSpec, durationMs: Long) {
        tracker.add(dataSpec, now(), durationMs)
    }

    /**
     * This divides chunk media duration when judging slow downloads.
     */
    var playbackSpeed: Float = 1F
}
