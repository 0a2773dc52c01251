/*
 * Seeks the player to its own content position each time playback turns from playing to paused. It
 * does this only for players whose shouldSeekToCurrentPositionAfterPausing returns true when the
 * delegate is constructed.
 */
package com.fentatia.player.exo.delegates

import android.annotation.SuppressLint
import com.fentatia.player.PlayerEvents
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.exo.AnotherExoPlayer

@SuppressLint("CheckResult")
/**
 * Seeks to the current position after the player is paused, when the player asks for it.
 */
class SeekToCurrentPositionAfterPausingDelegate(
        val nativePlayer: AnotherExoPlayer,
        val events: PlayerEvents) : ControllerDelegate {

    init {
        if (nativePlayer.shouldSeekToCurrentPositionAfterPausing()) {
            // distinctUntilChanged drops repeated states, so one pause gives one seek, and the
            // filter passes only the paused state.
            events.onPlaybackChanged().distinctUntilChanged()
                    .filter { !it }
                    .subscribe {
                        onPlaybackChanged()
                    }
        }
    }

    fun onPlaybackChanged() {
        nativePlayer.seekTo(nativePlayer.contentPosition)
    }
}
