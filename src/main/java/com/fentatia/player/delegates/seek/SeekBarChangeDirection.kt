/*
 * Maps D-pad key codes to a seek direction.
 */
package com.fentatia.player.delegates.seek

import android.view.KeyEvent

enum class SeekBarChangeDirection {
    FORWARD, BACKWARD, UNSET;

    companion object {
        /**
         * Right gives FORWARD and left gives BACKWARD; any other key, including up, down and
         * center, gives UNSET.
         */
        fun getDirectionFromKeyCode(keyCode: Int): SeekBarChangeDirection {
            return when (keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT -> FORWARD
                KeyEvent.KEYCODE_DPAD_LEFT -> BACKWARD
                else -> UNSET
            }
        }
    }
}
