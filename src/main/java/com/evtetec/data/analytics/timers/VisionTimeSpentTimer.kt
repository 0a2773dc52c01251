/*
 * Adds up elapsed time by counting one full period per tick, starting at once, and reports the
 * total in seconds.
 */
package com.evtetec.data.analytics.timers

import com.evtetec.data.analytics.extensions.roundDecimals

class VisionTimeSpentTimer(private val repetitionPeriod: Long = 200L) : BasicVisionTimer() {

    private var timeSpent = 0f

    @Synchronized
    override fun onTimerTick() {
        // With the default 200 ms period, five ticks add up to 1000 here, which getTimeSpent
        // reports as 1 second.
        timeSpent += repetitionPeriod
    }

    override fun getTimerDelayStartTime(): Long {
        return 0L;
    }

    override fun getTimerRepetitionPeriod(): Long {
        return repetitionPeriod;
    }

    @Synchronized
    fun resetTimer() {
        timeSpent = 0f
    }

    @Synchronized
    fun getTimeSpent(): Float {
        return (timeSpent / 1000).roundDecimals()
    }

}
