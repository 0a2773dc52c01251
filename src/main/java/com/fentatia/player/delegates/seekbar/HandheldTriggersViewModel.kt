/*
 * Turns gamepad trigger axes from each motion event into seek commands by comparing them with the
 * values stored from the previous call. A trigger rising from zero while the other reads zero
 * gives Rewind (left) or FastForward (right); either trigger dropping back to zero gives Confirm.
 */
package com.fentatia.player.delegates.seekbar

import android.view.MotionEvent

class HandheldTriggersViewModel {

    enum class Command {
        Rewind, FastForward, Confirm, None
    }

    var previousLTriggerValue: Float = 0f
    var previousRTriggerValue: Float = 0f

    fun onMotionEvent(event: MotionEvent): Command {
        val lTriggerValue = event.getAxisValue(MotionEvent.AXIS_LTRIGGER)
        val rTriggerValue = event.getAxisValue(MotionEvent.AXIS_RTRIGGER)

        val result = when {
            lTriggerValue > 0 && (rTriggerValue == 0f) && (previousLTriggerValue == 0f) -> {
                Command.Rewind
            }
            rTriggerValue > 0 && (lTriggerValue == 0f) && (previousRTriggerValue == 0f) -> {
                Command.FastForward
            }
            isReleased(lTriggerValue, rTriggerValue) -> {
                Command.Confirm
            }
            else -> Command.None
        }

        // Saved after the decision so the next call compares against this event.
        previousLTriggerValue = lTriggerValue
        previousRTriggerValue = rTriggerValue

        return result
    }

    private fun isReleased(lTrigger: Float, rTrigger: Float): Boolean {
        return (lTrigger == 0f && previousLTriggerValue > 0) || (rTrigger == 0f && previousRTriggerValue > 0)
    }
}
