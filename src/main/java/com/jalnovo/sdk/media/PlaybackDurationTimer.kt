package com.jalnovo.sdk.media

import com.google.common.base.Stopwatch
import java.util.concurrent.TimeUnit

class PlaybackDurationTimer(private val stopwatch: Stopwatch = Stopwatch.createUnstarted()) {
    val playbackDuration: Long
        /**
         * Elapsed milliseconds summed over all start/stop spans since the last reset; -1 only when
         * reading the stopwatch throws IllegalStateException.
         */
        @Synchronized get() {
            var duration: Long = -1
            try {
                duration = stopwatch.elapsed(TimeUnit.MILLISECONDS)
            } catch (ex: IllegalStateException) {
                // Ignore the exception and return -1
            }
            return duration
        }

    @Synchronized
    fun stopTimer() {
        try {
            stopwatch.stop()
        } catch (ex: IllegalStateException) {
            // Timer has already stopped, just catch the exception and return
        }
    }

    /**
     * Guava's Stopwatch.start throws if the stopwatch is already running; swallowing that makes
     * repeated starts no-ops.
     */
    @Synchronized
    fun startTimer() {
        try {
            stopwatch.start()
        } catch (ex: IllegalStateException) {
            // Timer has already started, just catch the exception and return
        }
    }

    @Synchronized
    fun reset() {
        stopwatch.reset()
    }
}
