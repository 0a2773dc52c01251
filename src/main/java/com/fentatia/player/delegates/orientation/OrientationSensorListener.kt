/*
 * Turns raw rotation angles from the orientation sensor into a landscape or portrait mode and
 * passes only those modes to the player events, at normal sensor delay.
 */
package com.fentatia.player.delegates.orientation

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.hardware.SensorManager
import android.view.OrientationEventListener
import com.fentatia.player.PlayerEvents

class OrientationSensorListener(context: Context, val events: PlayerEvents) : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {

    override fun onOrientationChanged(orientation: Int) {
        // Only narrow bands count: 84–96 and 264–276 give landscape, 356–4 and 176–184 give
        // portrait; for example, 90 gives landscape, while 45 or -1 (device lying flat) gives
        // unspecified.
        val mode = when (orientation) {
            in 264..276, in 84..96 -> Configuration.ORIENTATION_LANDSCAPE
            in 0..4, 356, 357, 358, 359, in 176..184 -> Configuration.ORIENTATION_PORTRAIT
            else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        // Tilts between bands send no event.
        if (mode != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            events.orientationSensor(mode)
        }
    }
}
