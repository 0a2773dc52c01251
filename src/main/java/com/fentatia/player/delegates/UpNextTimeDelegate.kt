package com.fentatia.player.delegates

import android.annotation.SuppressLint
import com.fentatia.player.PlayerEvents
import com.fentatia.player.event.Schedule

/**
 * Drives the up-next prompt from its schedule: while the playback time is inside the schedule the
 * prompt is visible and the time left until the schedule ends is reported; outside it (or with no
 * valid schedule) the prompt is hidden. Visibility is sent only when it changes.
 */
class UpNextTimeDelegate(private val events: PlayerEvents) : ControllerDelegate {

    var schedule = Schedule()
    private var visible: Boolean? = null

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        events.upNext().onUpNextSchedule().subscribe { onSchedule(it) }
        events.onTimeChanged().subscribe(::onTimeChanged)
    }

    fun onSchedule(schedule: Schedule) {
        this.schedule = schedule
        if (!schedule.isValid()) setVisible(false)
    }

    fun onTimeChanged(timeInMilliseconds: Long) {
        val current = schedule
        val inSchedule = current.isValid() &&
            timeInMilliseconds >= current.startTimeMillis &&
            timeInMilliseconds < current.endTimeMillis
        if (inSchedule) {
            events.upNext().timeRemaining(current.endTimeMillis - timeInMilliseconds)
        }
        setVisible(inSchedule)
    }

    private fun setVisible(visible: Boolean) {
        if (this.visible != visible) {
            this.visible = visible
            events.upNext().setVisibility(visible)
        }
    }
}
