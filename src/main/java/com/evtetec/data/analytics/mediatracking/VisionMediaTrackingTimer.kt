/*
 * Wraps one java.util.Timer for two uses: a repeating callback at a fixed period, and a one-shot
 * timeout after MediaUtils.pauseSessionTimeOutSec one-second ticks. Each start cancels the
 * previous Timer and task and creates a new Timer thread, on which callbacks run.
 */
package com.evtetec.data.analytics.mediatracking

import com.evtetec.data.analytics.builders.media.MediaUtils
import java.util.Timer
import java.util.TimerTask

internal class VisionMediaTrackingTimer {
    private var timerTask: TimerTask? = null
    private var timer: Timer? = null

    // Counts elapsed seconds and calls onFinish once the pause session timeout is reached.
    fun startTimeOutTimer(onFinish: () -> Unit) {
        var timePaused = 0
        initTimer()
        val task = object : TimerTask() {
            override fun run() {
                // The timer cancels itself before calling onFinish, so the timeout fires once. A
                // timeout of 0 or less fires after the first second.
                if (++timePaused >= MediaUtils.pauseSessionTimeOutSec) {
                    timer?.cancel()
                    onFinish()
                }
            }
        }
        timerTask = task
        timer?.schedule(task, 1000L, 1000L)
    }

    fun startTimer(period: Long, onFinish: () -> Unit) {
        initTimer()
        val task = object : TimerTask() {
            override fun run() {
                onFinish()
            }
        }
        timerTask = task
        timer?.schedule(task, period, period)
    }

    fun initTimer() {
        stopTimer()
        timer = Timer()
    }

    fun stopTimer() {
        timer?.cancel()
        timerTask?.cancel()
    }
}
