package com.fentatia.player.delegates.seekbar

import android.view.KeyEvent
import com.fentatia.player.delegates.seek.SeekKeyDownConfiguration

/**
 * Movement speeds governing the time interval: amount of
 * time changed based on different periods of time being held down.
 * @param [skipAmountMs] time to skip (can be positive or negative) when the user presses
 */
sealed class MovementSpeeds private constructor(
    configuration: SeekKeyDownConfiguration,
    val skipAmountMs: Long = configuration.skipAmountMs
) {

    /**
     * The skip amount is negated here. seekAmount negates after clamping, so the result falls
     * between -max and -min.
     */
    class Backward(configuration: SeekKeyDownConfiguration)
        : MovementSpeeds(configuration, -configuration.skipAmountMs) {

        override fun seekAmount(timeMs: Long, maxTimeMs: Double): Int =
            -super.seekAmount(timeMs, maxTimeMs)
    }

    class Forward(configuration: SeekKeyDownConfiguration)
        : MovementSpeeds(configuration)

    companion object {

        /**
         * Any key code other than DPAD_LEFT gives Forward.
         */
        fun fromKeyCode(keycode: Int, configuration: SeekKeyDownConfiguration): MovementSpeeds {
            return when (keycode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> Backward(configuration)
                KeyEvent.KEYCODE_DPAD_RIGHT -> Forward(configuration)
                else -> Forward(configuration) // default this to forward
            }
        }
    }

    private val speedIncrementMinMs = configuration.speedIncrementMinMs
    private val speedIncrementMaxMs = configuration.speedIncrementMaxMs
    /**
     * Needs at least three entries, because seekAmount reads indexes 0 to 2.
     */
    private val speeds = configuration.speedIncrements

    /**
     * Returns how much the slider progress should change by based on how long
     * the user holds down the arrow button.
     *
     * There are 3 speed states, each using one of the configured speed increments:
     * 1. For the first two seconds.
     * 2. For the next two seconds.
     * 3. After four seconds.
     *
     * The result is relative to [maxTimeMs] and clamped to the configured
     * minimum and maximum increment.
     */
    open fun seekAmount(timeMs: Long, maxTimeMs: Double) = when (timeMs) {
        in 0..1999 -> maxTimeMs * speeds[0]
        in 2000..3999 -> maxTimeMs * speeds[1]
        else -> maxTimeMs * speeds[2]
    }.toInt().coerceIn(speedIncrementMinMs, speedIncrementMaxMs)
}
