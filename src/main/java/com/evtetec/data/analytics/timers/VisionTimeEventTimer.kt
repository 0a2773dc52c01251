/*
 * Runs the supplied callback again and again through the base class scheduling, first one period
 * after start and then every period.
 */
package com.evtetec.data.analytics.timers

class VisionTimeEventTimer(var onEvent: () -> Unit, private val period : Long) : BasicVisionTimer() {

    override fun onTimerTick() {
        onEvent()
    }

    override fun getTimerDelayStartTime(): Long {
        return period;
    }

    override fun getTimerRepetitionPeriod(): Long {
        return period;
    }
}
