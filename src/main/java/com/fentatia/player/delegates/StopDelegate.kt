package com.fentatia.player.delegates

import android.annotation.SuppressLint
import android.view.KeyEvent

import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer

/**
 * Requests the activity to finish when the media stop key is pressed.
 *
 * @param player The [VideoPlayer] this delegate belongs to
 * @param events The [PlayerEvents] instance for registering for callbacks
 */
@SuppressLint("CheckResult")
class StopDelegate(val player: VideoPlayer, val events: PlayerEvents) : ControllerDelegate {
    init {
        events.onKeyDown(KeyEvent.KEYCODE_MEDIA_STOP).subscribe { onKeyDown(it) }
    }

    /**
     * The key code is ignored because this subscription only delivers KEYCODE_MEDIA_STOP; every
     * press requests a finish.
     */
    fun onKeyDown(key: Int) {
        events.requestActivityFinish()
    }
}
