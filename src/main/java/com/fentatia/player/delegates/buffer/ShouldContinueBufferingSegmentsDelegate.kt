/*
 * Relays each boolean from onShouldContinueBufferingSegments unchanged to the player, holding no
 * state of its own.
 */
package com.fentatia.player.delegates.buffer

import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer
import com.fentatia.player.delegates.ControllerDelegate

/**
 * Forwards shouldContinueBufferingSegments events to the video player.
 */
class ShouldContinueBufferingSegmentsDelegate(
    val videoPlayer: VideoPlayer,
    val playerEvents: PlayerEvents
) : ControllerDelegate {

    init {
        playerEvents.onShouldContinueBufferingSegments()
            .subscribe { shouldContinueBufferingSegments(it) }
    }

    /**
     * Can also be called directly; either value passes straight through to VideoPlayer.
     */
    fun shouldContinueBufferingSegments(continueLoading: Boolean) {
        videoPlayer.shouldContinueBufferingSegments(continueLoading)
    }
}
