/*
 * Maps each playback rate change into two booleans held in LiveData, and observe binds each one to
 * its indicator view. The subscriptions are made once, at construction, and are never disposed. A
 * rate of 0 or 1 hides both indicators.
 */
package com.fentatia.player.delegates.trickplay

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.delegates.livedata.IsVisibleViewObserver

/**
 * The trick play speed indicators: the forward one shows while the playback rate is above 1
 * (fast forward), the backward one while it is negative (rewind). Neither shows at normal speed.
 */
class SpeedIndicatorsDelegate(
    private val events: PlayerEvents,
    private val isVisibleViewObserver: IsVisibleViewObserver
) : ControllerDelegate {

    val forwardVisibleLiveData = MutableLiveData(false)
    val backwardVisibleLiveData = MutableLiveData(false)

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        events.onPlaybackRateChanged().subscribe(::onPlaybackRateChanged)
        // New media resets the rate to 1, which hides both indicators, so an indicator left on
        // from the previous media does not carry over.
        events.onResetForNewMedia().subscribe { onPlaybackRateChanged(1) }
    }

    fun onPlaybackRateChanged(playbackRate: Int) {
        // For example, rate 2 or 8 shows forward only, -4 shows backward only, and 0 or 1 shows
        // neither. Setting LiveData.value requires the main thread.
        forwardVisibleLiveData.value = playbackRate > 1
        backwardVisibleLiveData.value = playbackRate < 0
    }

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        super.observe(owner, playerView, parameters)
        isVisibleViewObserver.observe(owner, forwardVisibleLiveData, playerView.trickPlayForwardRateIndicator)
        isVisibleViewObserver.observe(owner, backwardVisibleLiveData, playerView.trickPlayBackwardRateIndicator)
    }
}
