/*
 * Drives the closed caption button from player events and turns its clicks into caption changes.
 * At construction it subscribes to caption availability and caption state, pushing each into a
 * LiveData. Later, observe binds those LiveData and the click handler to the button, so the button
 * still shows the latest values that arrived before it was bound. A click flips the player's own
 * state and writes the new value to the player, the preferences and the click events.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerPreferences
import com.fentatia.player.PlayerView
import com.fentatia.player.VideoPlayer
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.livedata.IsActivatedViewObserver
import com.fentatia.player.delegates.livedata.IsVisibleViewObserver
import com.fentatia.player.delegates.livedata.OnClickViewObserver

/**
 * The closed caption button: shown only when the media has captions, activated while captions
 * are on. A click turns captions on or off in the player and keeps the choice in the preferences.
 */
class ClosedCaptionViewDelegate(
    private val videoPlayer: VideoPlayer,
    private val events: PlayerEvents,
    private val preferences: PlayerPreferences,
    private val isVisibleViewObserver: IsVisibleViewObserver,
    private val isActivatedViewObserver: IsActivatedViewObserver,
    private val onClickViewObserver: OnClickViewObserver
) : ClickableDelegate {

    val visibleLiveData = MutableLiveData<Boolean>()
    val activatedLiveData = MutableLiveData<Boolean>()

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        // Setting value directly needs the main thread, so these streams must emit there.
        events.onCaptionsExist().subscribe { visibleLiveData.value = it }
        events.onClosedCaptionsChanged().subscribe { activatedLiveData.value = it }
    }

    override fun onClick() {
        // The state comes from the player, not activatedLiveData. For example, with captions on,
        // enabled becomes false, and false is written to all three places.
        val enabled = !videoPlayer.isClosedCaptionsEnabled()
        videoPlayer.setClosedCaptionsEnabled(enabled)
        preferences.captionsEnabled = enabled
        events.clicks().closedCaptionsClicked(enabled)
    }

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        super.observe(owner, playerView, parameters)
        // With no button, super.observe has still run and the LiveData keep updating, but nothing
        // is bound.
        val button = playerView.closedCaptioningButton ?: return
        onClickViewObserver.observe(button, this)
        isVisibleViewObserver.observe(owner, visibleLiveData, button)
        isActivatedViewObserver.observe(owner, activatedLiveData, button)
    }
}
