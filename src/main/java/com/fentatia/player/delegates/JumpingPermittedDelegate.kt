package com.fentatia.player.delegates

import android.annotation.SuppressLint
import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer

/**
 * Keeps the permitted jump directions in step with the position in the content: no jumping back
 * from the very start, and no jumping forward at the live position of a live stream. While an ad
 * plays the ad state machine decides, so nothing is sent then. A change is sent only when one of
 * the two directions changes.
 */
class JumpingPermittedDelegate(
    private val videoPlayer: VideoPlayer,
    private val events: PlayerEvents
) : ControllerDelegate {

    private var backwardsJumpEnabled: Boolean? = null
    private var forwardsJumpEnabled: Boolean? = null

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        events.onResetForNewMedia().subscribe { onResetForNewMedia() }
        events.onTimeChanged().subscribe(::onTimeChanged)
    }

    fun onResetForNewMedia() {
        backwardsJumpEnabled = null
        forwardsJumpEnabled = null
    }

    fun onTimeChanged(timeInMilliseconds: Long) {
        if (videoPlayer.isPlayingAd) return
        val backwards = timeInMilliseconds > 0
        val forwards = !(videoPlayer.isLive && videoPlayer.isAtLivePosition)
        if (backwards != backwardsJumpEnabled || forwards != forwardsJumpEnabled) {
            backwardsJumpEnabled = backwards
            forwardsJumpEnabled = forwards
            events.jumpSeekPermittedChanged(backwards, forwards)
        }
    }
}
