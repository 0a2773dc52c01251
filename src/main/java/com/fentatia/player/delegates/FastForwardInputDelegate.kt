/*
 * Drives the fast-forward button: it marks the button activated while playback runs faster than
 * normal and turns a click into a synthetic fast-forward key event. Rate changes are subscribed at
 * construction and pushed into activatedLiveData, which observe binds to the button along with the
 * click listener.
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

class FastForwardInputDelegate(private val activatedViewObserver: IsActivatedViewObserver,
                               private val onClickViewObserver: OnClickViewObserver,
                               private val events: PlayerEvents) : ClickableDelegate {
    val activatedLiveData = MutableLiveData<Boolean>()

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        events.onPlaybackRateChanged().map { it.toFloat() }.subscribe { this.onPlaybackRateChanged(it) }
    }

    /**
     * Any rate above 1 activates the button, e.g. 2.0 gives true while 1.0 or 0.5 give false.
     */
    private fun onPlaybackRateChanged(playbackRate: Float) {
        activatedLiveData.value = playbackRate > 1
    }

    override fun onClick() {
        val timestamp = SystemClock.uptimeMillis()
        // Down time and event time are both the current uptime, with repeat count 0.
        val event = KeyEvent(timestamp,
                timestamp,
                KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD,
                0)
        events.keyEvent(event)
        // Also reports a UI touch on the click stream.
        events.clicks().uiTouched()
    }

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        super.observe(owner, playerView, parameters)
        // Without a fast-forward button nothing is bound, though activatedLiveData still tracks
        // the rate.
        if (playerView.fastForwardButton != null) {
            onClickViewObserver.observe(playerView.fastForwardButton!!, this)
            activatedViewObserver.observe(owner, activatedLiveData, playerView.fastForwardButton!!)
        }
    }
}
