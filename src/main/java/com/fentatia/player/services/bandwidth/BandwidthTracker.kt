/*
 * Estimates network bandwidth from completed downloads and picks a start-up bitrate from that
 * estimate. `onRequestCompleted` filters out small or short requests and queues the rest as
 * (bytes, duration, timestamp) samples in a bounded queue that drops its oldest entries.
 * `getBestMatchingStartUpBitrate` first prunes stale samples, then uses the remaining count to
 * choose between a default bitrate, a low or medium default picked against the measured average,
 * or the raw average. All thresholds come from the `StreamConfig`, which is read once on first
 * use. The last choice is kept in a companion field shared by every instance.
 */
package com.fentatia.player.services.bandwidth

import android.util.Log
import com.fentatia.player.stream.config.StreamConfig
import com.fentatia.player.stream.config.StreamConfigStore
import com.google.common.collect.EvictingQueue
import dagger.Lazy
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ConcurrentModificationException
import java.util.concurrent.TimeUnit
import timber.log.Timber

class BandwidthTracker(private val streamConfigStore: Lazy<StreamConfigStore>) {

    /**
     * The store is only resolved on first access, and the config is read just that once, so later
     * changes in the store are not seen here.
     */
    private val streamConfig: StreamConfig by lazy {
        streamConfigStore.get().streamConfig()
    }

    private val minimumRequestSize: Long by lazy {
        streamConfig.minimumRequestSize
    }

    private val minRequestDurationMs: Long by lazy {
        streamConfig.minRequestDurationMs
    }

    private val maximumSampleAgeMs: Long by lazy {
        streamConfig.maximumSampleAgeMs
    }

    private val minimumSampleSize: Int by lazy {
        streamConfig.minimumSampleSize
    }

    /**
     * Each Triple is (bytes read, request duration in ms, time added in ms). Once the configured
     * `maximumSampleSize` is reached, every add evicts the oldest sample.
     */
    internal val recentSamples: EvictingQueue<Triple<Long, Long, Long>> by lazy {
        EvictingQueue.create<Triple<Long, Long, Long>>(streamConfig.maximumSampleSize)
    }

    internal var testScheduler: Scheduler? = null

    /**
     * Timestamps come from a `Scheduler` clock, so tests can set `testScheduler` to control sample
     * ages.
     */
    private val now: Long
        get() = (testScheduler ?: AndroidSchedulers.mainThread()).now(TimeUnit.MILLISECONDS)

    /**
     * Updated by `sumMeasurements`: the average is replaced on every call, while the peak only
     * ever rises.
     */
    internal var averageBandwidth = ZERO
    internal var peakBandwidth = ZERO
    internal var lastCleanupMs = ZERO

    /**
     * onRequestCompleted is used to grab bytes and timing variables from the processed/completed URI
     */
    fun onRequestCompleted(bytesRead: Long, startTimeMs: Long, endTimeMs: Long) {
        val requestDurationMs = endTimeMs - startTimeMs
        // We only care about requests that meet a certain minimum byte size & minimum duration performed
        if (bytesRead > minimumRequestSize && requestDurationMs > minRequestDurationMs) {
            addSample(bytesRead, requestDurationMs)
        }
    }

    /**
     * Gives us a bandwidth value
     */
    fun getBestMatchingStartUpBitrate(defaultLowBitrate: Int, defaultBitrate: Int): Long {
        // The sample count is taken after pruning, so stale samples never count toward confidence.
        val sampleCount = cleanupOutdatedSamples()
        val minimumSampleSize = minimumSampleSize
        val idealBitrateToUse: Long

        // Between the minimum and high-confidence counts, the average only chooses which default
        // to use. A count exactly equal to `highConfidenceSampleSize` lands here, not in the
        // estimator branch.
        if (sampleCount <= streamConfig.highConfidenceSampleSize && minimumSampleSize <= sampleCount) {

            val totalBytesConsumed = sumMeasurements()
            idealBitrateToUse = determineBitrate(defaultLowBitrate, defaultBitrate, totalBytesConsumed).toLong()
            // For example, with defaults 500000 and 1500000, an average of 2000000 gives 1500000
            // tagged `default`, while 800000 gives 500000 tagged `default_low`.
            lastEstimatorState = if (idealBitrateToUse.toInt() == defaultLowBitrate) TAG_DEFAULT_LOW else TAG_DEFAULT
        } else if (sampleCount >= streamConfig.highConfidenceSampleSize) {
            idealBitrateToUse = sumMeasurements()
            lastEstimatorState = TAG_ESTIMATOR
        } else {
            // With fewer samples than `minimumSampleSize`, no measurement is used at all.
            idealBitrateToUse = defaultBitrate.toLong()
            lastEstimatorState = TAG_OFF
        }

        return idealBitrateToUse
    }

    /**
     * Adds samples to the queue while keeping our collection thread-safe
     * `synchronized` blocks other threads from entering into this block of code
     */
    @Synchronized
    internal fun addSample(bytesRead: Long, requestDurationMs: Long) {
        // A `ConcurrentModificationException` drops this one sample instead of failing the caller.
        try {
            recentSamples.add(Triple(bytesRead, requestDurationMs, now))
        } catch (exception: ConcurrentModificationException) {
            Timber.w("Discarding sample due to ConcurrentModificationException")
        }
    }

    @Suppress("LABEL_NAME_CLASH")
    internal fun cleanupOutdatedSamples(currentTimeMs: Long = now): Int {
        // Pruning runs at most once per `maximumSampleAgeMs`. For example, with an age of 30000,
        // samples are only re-checked once more than 30000 ms have passed since the last cleanup.
        if (lastCleanupMs + maximumSampleAgeMs < currentTimeMs) {
            try {
                // A sample added at 10000 with age 30000 is removed once the time exceeds 40000.
                recentSamples.removeAll { sample: Triple<Long, Long, Long> -> sample.timeMs + maximumSampleAgeMs < currentTimeMs }
                // Not reached after an exception, so the next call retries the cleanup.
                lastCleanupMs = currentTimeMs
            } catch (exception: ConcurrentModificationException) {
                Timber.w("Failed to remove all outdated samples due to ConcurrentModificationException")
            }
        }
        return recentSamples.size
    }

    /**
     * Adds our samples (bytes read and millis) and returns the average bitrate
     */
    @Synchronized
    internal fun sumMeasurements(): Long {
        // Sums bytes and durations over all samples, so the result weighs long downloads more than
        // a mean of per-request rates would.
        val (totalBytesRead, totalTimeMs) = sum(recentSamples)
        averageBandwidth = calculateBandwidth(totalBytesRead, totalTimeMs)
        peakBandwidth = averageBandwidth.coerceAtLeast(peakBandwidth)
        log {
            "Bandwidth in bits per second " +
                "Average:${averageBandwidth} /" +
                "totalBytesRead:${totalBytesRead} totalTimeMs:${totalTimeMs}" +
                " (${recentSamples.size})" +
                " / Peak:${peakBandwidth} "
        }
        return averageBandwidth
    }

    /**
     * Example: 1000000 bytes over 2000 ms gives 8000000 bits divided by 2.0 s, or 4000000 bits per
     * second.
     */
    internal fun calculateBandwidth(bytesRead: Long, requestDurationMs: Long): Long {
        // Convert the duration to seconds so the result is in bits per second
        val requestDurationS = requestDurationMs / THOUSAND

        val sizeInBits = bytesRead * EIGHT
        log {
            val sizeInKBits = sizeInBits / THOUSAND
            "calculateBandwidth()" +
                " Size bytes:${bytesRead} bits:${sizeInBits} kilobits:${sizeInKBits} megabits:${sizeInKBits / THOUSAND} " +
                "duration Ms:${requestDurationMs} seconds:${requestDurationS}"
        }
        // Only positive sizes and durations give a meaningful bandwidth
        return if (sizeInBits > 0 && requestDurationS > 0.0) {
            (sizeInBits / requestDurationS).toLong()
        } else {
            // Zero bytes, or a duration that is zero or negative, yields zero.
            ZERO
        }
    }

    /**
     * Returns tuple with total size read in bytes and total time measured for given ranges
     */
    private fun sum(sampleRangesMeasured: Iterable<Triple<Long, Long, Long>>) =
        sampleRangesMeasured.fold(0L to 0L) { acc, item ->
            //smash together put bytes and request time together in one Pair
            acc.first + item.bytesRead to acc.second + item.downloadDurationMs
        }

    private fun log(log: () -> String) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Timber.d(log())
        }
    }

    /**
     * `sampleTotalSizeBytes` receives the average bandwidth in bits per second from
     * `sumMeasurements` and is compared against `mediumBitrate`.
     */
    private fun determineBitrate(lowBitrate: Int, mediumBitrate: Int, sampleTotalSizeBytes: Long) =
        if (sampleTotalSizeBytes >= mediumBitrate) mediumBitrate else lowBitrate

    companion object {
        const val TAG = "BandwidthTracker"

        const val ZERO = 0L
        const val EIGHT = 8
        /**
         * A Double, so converting milliseconds to seconds keeps the fraction; for example, 1500 ms
         * becomes 1.5 s.
         */
        const val THOUSAND = 1000.0

        const val TAG_DEFAULT_LOW = "default_low"
        const val TAG_DEFAULT = "default"
        const val TAG_ESTIMATOR = "estimator"
        const val TAG_OFF = "off"

        /**
         * Lives in the companion, so it records the most recent choice made by any instance and is
         * exposed through `estimatorState`.
         */
        private var lastEstimatorState = TAG_OFF

        @JvmStatic
        val estimatorState: String get() = lastEstimatorState

        private val Triple<Long, Long, Long>.bytesRead get() = first
        private val Triple<Long, Long, Long>.downloadDurationMs get() = second
        private val Triple<Long, Long, Long>.timeMs get() = third

    }
}
