package com.fentatia.player.delegates

import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer

/**
 * Pauses playback when the screen goes away: when its lifecycle stops or its activity finishes.
 * Playback is not resumed on return; the viewer does that.
 */
class LifecycleEndingPauseDelegate(
    private val videoPlayer: VideoPlayer,
    private val events: PlayerEvents
) : ControllerDelegate {

    override fun onLifecycleStop() {
        pauseIfPlaying()
    }

    override fun onActivityFinish() {
        pauseIfPlaying()
    }

    private fun pauseIfPlaying() {
        if (videoPlayer.isPlaying) {
            videoPlayer.pause()
        }
    }
}
