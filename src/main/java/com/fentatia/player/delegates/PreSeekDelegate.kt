/*
 * Remembers the most recent pre-seek time and applies it once when the next media arrives, keeping
 * the player's current playWhenReady, then forgets it.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint

import com.fentatia.player.PlayerEvents
import com.fentatia.player.SeekSource
import com.fentatia.player.VideoPlayer

@SuppressLint("CheckResult")
class PreSeekDelegate(val player: VideoPlayer,
                      val events: PlayerEvents) : ControllerDelegate {

    /**
     * -1 means no pending seek, and a later pre-seek overwrites an earlier one.
     */
    var timeInMilliseconds = -1L

    init {
        events.onPreSeek().subscribe { timeInMilliseconds = it }
        events.onNewMedia().subscribe { onNewMedia() }
    }

    fun onNewMedia() {
        if (timeInMilliseconds != -1L) {
            player.seek(timeInMilliseconds, player.playWhenReady(), SeekSource.PreSeekSource)
            timeInMilliseconds = -1L
        }
    }
}
