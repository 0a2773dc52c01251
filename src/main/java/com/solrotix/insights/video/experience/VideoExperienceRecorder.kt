/*
 * Accumulates buffering, seek and bitrate statistics for a playback and renders them as string
 * attributes in generateAndRetrieveMetricsMap; clear resets the counters and lists.
 */
package com.solrotix.insights.video.experience

import com.solrotix.observability.constant.AttributesRecorder
import java.util.concurrent.TimeUnit.MILLISECONDS

class VideoExperienceRecorder : AttributesRecorder {

    private var bufferingTime = 0L
    private var bufferingCount = 0
    private var seekCount = 0
    private var bitrateChanges = 0
    private var bufferingStartTime = 0L
    private var bufferingStarted = false
    private var currentBitRate = 0

    private val seekList = mutableListOf<Pair<String, String>>()
    private val bitRates = mutableListOf<Int>()

    override fun generateAndRetrieveMetricsMap(): Map<String, String> {
        // bufferingTime holds System.nanoTime differences, so 1_500_000_000 ns becomes "1.50";
        // String.format uses the default locale, so the decimal separator can vary.
        val totalBuffering = String.format("%.2f", bufferingTime / 1_000_000_000.0) // Nanoseconds to seconds
        return mapOf(
            "totalBuffering" to totalBuffering,
            "bufferingCount" to bufferingCount.toString(),
            "seekCount" to seekCount.toString(),
            "seekTimes" to seekList.toString(),
            "bitRateChanges" to bitrateChanges.toString(),
            "bitRates" to bitRates.toString()
        )
    }

    /**
     * bufferingStarted and bufferingStartTime are not reset here, so an interval still open at
     * clear time adds its whole length on the next bufferingEnd.
     */
    override fun clear() {
        bufferingTime = 0L
        bufferingCount = 0
        seekCount = 0
        bitrateChanges = 0
        currentBitRate = 0
        seekList.clear()
        bitRates.clear()
    }

    fun seek(from: Long, to: Long) {
        seekCount += 1
        // Positions arrive in milliseconds and are truncated to whole seconds, e.g. 90_500 ms
        // becomes "90".
        seekList.add(
            Pair(MILLISECONDS.toSeconds(from).toString(), MILLISECONDS.toSeconds(to).toString())
        )
    }

    fun bufferingStart() {
        // A repeated start without an end is ignored, so it neither restarts the clock nor counts
        // twice.
        if (!bufferingStarted) {
            bufferingStarted = true
            bufferingStartTime = System.nanoTime()
            bufferingCount++
        }
    }

    fun bufferingEnd() {
        if (bufferingStarted) {
            bufferingTime += System.nanoTime() - bufferingStartTime
            bufferingStarted = false
        }
    }

    fun bitRateChanged(newBitRate: Int) {
        // Only values that differ from the last one count; starting from 0, the first nonzero
        // report counts as a change.
        if (newBitRate != currentBitRate) {
            bitRates.add(newBitRate)
            bitrateChanges++
            currentBitRate = newBitRate
        }
    }
}
