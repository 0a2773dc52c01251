package com.fentatia.player.delegates

import com.fentatia.player.VideoPlayer

/**
 * Hands the screen's lifecycle to the video player: start and stop follow the lifecycle, and the
 * player is released when the lifecycle is destroyed. It is the last delegate, so every other
 * delegate has seen a lifecycle step before the player acts on it.
 */
class VideoPlayerLifecycleDelegate(private val videoPlayer: VideoPlayer) : ControllerDelegate {

    override fun onLifecycleStart() {
        videoPlayer.lifecycleStart()
    }

    override fun onLifecycleStop() {
        videoPlayer.lifecycleStop()
    }

    override fun onLifecycleDestroy() {
        videoPlayer.release()
    }
}
