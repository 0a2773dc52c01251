package com.fentatia.player.delegates

import android.annotation.SuppressLint
import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer

/**
 * When an interstitial becomes visible, the player controls are hidden and any fast forward or
 * rewind is ended, so the interstitial plays at normal speed without controls over it.
 */
class InterstitialDelegate(
    private val videoPlayer: VideoPlayer,
    private val events: PlayerEvents
) : ControllerDelegate {

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        events.onInterstitialVisible().filter { visible -> visible }.subscribe { onInterstitialVisible() }
    }

    fun onInterstitialVisible() {
        events.requestControlsVisible(false)
        if (videoPlayer.getPlaybackRate() != 1) {
            videoPlayer.setPlaybackRate(1f)
        }
    }
}
