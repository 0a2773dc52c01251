package com.evtetec.data.analytics.timers

import java.util.Timer
import java.util.TimerTask

abstract class BasicVisionTimer {
    // A "room" where timer are scheduled and throws activities according to the specified schedule
    protected var timeTimer: Timer? = null

    // A "task" which will cause the Timer to execute being added to it
    protected var timeTask: TimerTask? = null

    //Timer delay to start execution
    abstract fun getTimerDelayStartTime(): Long

    //Event timer execution occurs every specific period timer
    abstract fun getTimerRepetitionPeriod(): Long

    //Event fired every tick of execution of the repeating task.
    abstract fun onTimerTick()

    fun startTimer() {
        // Any running timer is cancelled first, so calling startTimer twice leaves one schedule
        // instead of two tasks ticking together.
        pauseTimer()
        // A cancelled Timer or TimerTask cannot be scheduled again, so each start builds fresh
        // ones.
        timeTimer = Timer()
        timeTask = getTask()
        timeTimer?.schedule(timeTask, getTimerDelayStartTime(), getTimerRepetitionPeriod());
    }

    fun pauseTimer() {
        if (timeTimer != null) {
            timeTimer?.cancel();
        }
        if (timeTask != null) {
            timeTask?.cancel();
        }

    }

    fun getTask(): TimerTask {
        return object : TimerTask() {
            override fun run() {
                onTimerTick()
            }
        }
    }
}
