/*
 * Keeps the hide-while-buffering layer hidden during buffering and otherwise synced with the
 * controls. Every playback, buffering, idle and interaction event funnels into syncOrHideLayer.
 * That method reads the player's live buffering flag instead of any event payload. The interaction
 * flag is the only state held here, and it overrides buffering.
 */
package com.fentatia.player.delegates.buffer

import android.annotation.SuppressLint
import com.fentatia.player.PlayerEvents
import com.fentatia.player.R
import com.fentatia.player.VideoPlayer
import com.fentatia.player.delegates.ControllerDelegate

/**
 * Hides the layer tagged to hide while buffering, unless the player is waiting for user interaction.
 */
@SuppressLint("CheckResult")
class HideViewsWhileBufferingDelegate(
    val videoPlayer: VideoPlayer,
    val events: PlayerEvents
) : ControllerDelegate {

    /**
     * Set from onWaitingForUserInteraction; while true, the layer stays synced even during
     * buffering.
     */
    var shouldAwaitUserInteraction = false

    init {
        events.onPlaybackChanged().subscribe { onPlaybackChanged() }
        events.onPlayerBuffering().subscribe { onPlayerBuffering() }
        events.onPlayerStoppedBuffering().subscribe { onPlayerStoppedBuffering() }
        events.onPlaybackIdle().subscribe { onPlaybackIdle() }
        events.onWaitingForUserInteraction().subscribe { awaitingInteraction(it) }
    }

    fun onPlaybackChanged() = syncOrHideLayer()
    fun onPlayerBuffering() = syncOrHideLayer()
    fun onPlayerStoppedBuffering() = syncOrHideLayer()
    fun onPlaybackIdle() = syncOrHideLayer()
    fun awaitingInteraction(shouldWait: Boolean) {
        shouldAwaitUserInteraction = shouldWait
        syncOrHideLayer()
    }

    fun syncOrHideLayer() {
        // Buffering with no pending interaction hides the layer; buffering while awaiting input
        // syncs it instead.
        if (videoPlayer.isBuffering && !shouldAwaitUserInteraction) {
            events.hideLayer(R.id.tag_layer_hide_while_buffering)
        } else {
            events.syncLayerWithControls(R.id.tag_layer_hide_while_buffering)
        }
    }
}
