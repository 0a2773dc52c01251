/*
 * Holds a speed action's trickplay step and turns it into a label.
 */
package com.solrotix.player.controls.action

import android.graphics.drawable.Drawable

/**
 * The base action class for the trickplay actions
 */
abstract class CustomSpeedAction(id: Int, focusedDrawables: Array<Drawable>) : CustomFocusMultiAction(id, focusedDrawables) {
    var speedIndex = NORMAL_SPEED
    fun nextSpeed() {
        // Starting at NORMAL_SPEED (-1), calls give 0, 1, 2, then 3 % 3 wraps to 0, so the speed
        // labels cycle 2X, 4X, 8X, 2X; the empty label appears only before the first call.
        speedIndex = (speedIndex + 1) % NUM_OF_VELOCITIES
    }

    val speed: String
        get() = when (speedIndex) {
            0 -> "2X"
            1 -> "4X"
            2 -> "8X"
            else -> ""
        }
}

const val NORMAL_SPEED = -1
const val NUM_OF_VELOCITIES = 3
const val REWIND_INDEX = 0
const val FAST_FORWARD_INDEX = 1
