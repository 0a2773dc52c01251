/*
 * Drives the rewind button from the player's events. A negative playback rate marks the button as
 * activated, and a click is sent as a media-rewind key event. The playback-rate subscription is
 * made in the constructor. observe wires the click handler and the activated state only when the
 * view has a rewind button.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.KeyEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.livedata.IsActivatedViewObserver
import com.fentatia.player.delegates.livedata.OnClickViewObserver

class RewindInputDelegate(
    private val activatedViewObserver: IsActivatedViewObserver,
    private val onClickViewObserver: OnClickViewObserver,
    private val events: PlayerEvents
) : ClickableDelegate {
    val activatedLiveData = MutableLiveData<Boolean>()

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        events.onPlaybackRateChanged()
            .map { it.toFloat() }
            .subscribe { onPlaybackRateChanged(it) }
    }

    fun onPlaybackRateChanged(speed: Float) {
        // Example: a rate of -2 activates the button, while 1 or 0 deactivates it.
        activatedLiveData.value = speed < 0F
    }

    override fun onClick() {
        val eventTime = SystemClock.uptimeMillis()
        // Only an ACTION_DOWN event with repeat count 0 is sent, and its down time equals its
        // event time.
        events.keyEvent(KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_REWIND, 0))
        // Also reports the click as UI interaction.
        events.clicks().uiTouched()
    }

    override fun observe(
        owner: LifecycleOwner,
        playerView: PlayerView,
        parameters: PlayerViewParameters
    ) {
        super.observe(owner, playerView, parameters)

        playerView.rewindButton?.let {
            onClickViewObserver.observe(it, this)
            activatedViewObserver.observe(owner, activatedLiveData, it)
        }

    }
}
