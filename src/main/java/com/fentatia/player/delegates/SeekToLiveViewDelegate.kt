/*
 * Drives the go-to-live button. A live-status stream from events feeds onShowAsLive, which
 * publishes the flag to activatedLiveData for the button's activated state and keeps a copy in
 * shownAsLive for clicks. The subscription starts at construction, while observe binds the
 * LiveData and the click handler to playerView.goToLiveButton later. onClick ignores clicks during
 * pre-tune. Otherwise it seeks to the live edge and plays only when the button is not already
 * shown as live, and it reports the click with the flag in either case.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.VideoPlayer
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.livedata.IsActivatedViewObserver
import com.fentatia.player.delegates.livedata.OnClickViewObserver

/**
 * Manipulates the activated status of the go-to-live button and handles its clicks.
 */
class SeekToLiveViewDelegate(
    private val clickViewObserver: OnClickViewObserver,
    private val activatedViewObserver: IsActivatedViewObserver,
    private val player: VideoPlayer,
    private val events: PlayerEvents
) : ClickableDelegate {

    val activatedLiveData = MutableLiveData<Boolean>()
    /**
     * Holds the last value given to onShowAsLive and starts false, so a click before any event
     * seeks to live.
     */
    var shownAsLive: Boolean = false

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        events.onShowAsLive()
            .subscribe(::onShowAsLive)
    }

    fun onShowAsLive(isLive: Boolean) {
        // MutableLiveData.value may only be set on the main thread, so the stream must deliver
        // there.
        activatedLiveData.value = isLive
        shownAsLive = isLive
    }

    override fun onClick() {
        // In pre-tune the click is neither acted on nor reported.
        if (player.isInPreTune) return

        if (!shownAsLive) {
            // Not shown as live yet: jump to the live edge and resume playback
            player.seekToLive()
            player.play()
            events.clicks().seekToLiveClicked(false)
        } else {
            // Already shown as live: only report the click
            events.clicks().seekToLiveClicked(true)
        }
    }

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        activatedViewObserver.observe(owner, activatedLiveData, playerView.goToLiveButton)
        clickViewObserver.observe(playerView.goToLiveButton, this)
    }
}
