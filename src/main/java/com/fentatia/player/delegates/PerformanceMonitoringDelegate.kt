package com.fentatia.player.delegates

import android.annotation.SuppressLint
import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer
import com.fentatia.player.player.DroppedBuffers

/**
 * Watches the decoders' dropped buffers: on every time tick it reads the player's dropped video
 * and audio decode buffers and reports them through [PlayerEvents.droppedDecodeBuffer] when they
 * changed since the last report. The count starts again with new media.
 */
class PerformanceMonitoringDelegate(
    private val videoPlayer: VideoPlayer,
    private val events: PlayerEvents
) : ControllerDelegate {

    var lastDroppedBuffers = DroppedBuffers(0, 0)

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        events.onResetForNewMedia().subscribe { lastDroppedBuffers = DroppedBuffers(0, 0) }
        events.onTimeChanged().subscribe { onTick() }
    }

    fun onTick() {
        val droppedBuffers = DroppedBuffers(
            videoPlayer.droppedVideoDecodeBuffers,
            videoPlayer.droppedAudioDecodeBuffers
        )
        if (droppedBuffers != lastDroppedBuffers) {
            lastDroppedBuffers = droppedBuffers
            events.droppedDecodeBuffer(droppedBuffers)
        }
    }
}
