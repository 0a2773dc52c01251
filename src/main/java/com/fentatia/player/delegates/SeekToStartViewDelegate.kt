/*
 * Controls the watch-from-start button. Start offsets from events are stored in startTimeOffsetMs,
 * and a click seeks there while keeping the player's current play-when-ready state, unless the
 * player is in pre-tune. Ad events switch the button off while a pre-roll resolves and back on
 * when content resumes. They do this by writing one flag to four LiveData, which observe binds to
 * the button's enabled, activated, clickable and focusable states. Subscriptions start at
 * construction, and observe attaches them to the button later.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.SeekSource
import com.fentatia.player.VideoPlayer
import com.fentatia.player.ads.AdEvents
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.livedata.IsActivatedViewObserver
import com.fentatia.player.delegates.livedata.IsClickableViewObserver
import com.fentatia.player.delegates.livedata.IsEnabledViewObserver
import com.fentatia.player.delegates.livedata.IsFocusableViewObserver
import com.fentatia.player.delegates.livedata.OnClickViewObserver

class SeekToStartViewDelegate(
    private val clickViewObserver: OnClickViewObserver,
    private val enabledViewObserver: IsEnabledViewObserver,
    private val activatedViewObserver: IsActivatedViewObserver,
    private val focusableViewObserver: IsFocusableViewObserver,
    private val clickableViewObserver: IsClickableViewObserver,
    private val player: VideoPlayer,
    private val events: PlayerEvents
) : ClickableDelegate {

    internal val activatedLiveData = MutableLiveData<Boolean>()
    /**
     * Stays 0 until onStartTimeOffsetMs delivers a value; after receiving 5000, for example, a
     * click seeks to 5000 ms.
     */
    var startTimeOffsetMs: Long = 0L
    private val adEvents: AdEvents = events.adEvents()
    internal val enabledLiveData = MutableLiveData<Boolean>()
    internal val focusableLiveData = MutableLiveData<Boolean>()
    internal val clickableLiveData = MutableLiveData<Boolean>()

    init {
        initialize()
    }

    override fun onClick() {
        // Only the seek is skipped in pre-tune; the click is still reported below, unlike on the
        // go-to-live button.
        if (!player.isInPreTune)
            player.seek(startTimeOffsetMs, player.playWhenReady(), SeekSource.WatchFromStartSource)

        events.clicks().seekToStartClicked()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        events.onStartTimeOffsetMs().subscribe(::onStartTimeOffsetMs)
        // The four LiveData hold no value until the first of these ad events, so their observers
        // receive nothing before that.
        adEvents.onResolvingPreRoll().subscribe { toggleButtonState(false) }
        adEvents.onContentResumed().subscribe { toggleButtonState(true) }
    }

    /**
     * Writes the same flag to all four LiveData so the button cannot end up, for example,
     * focusable while disabled.
     */
    private fun toggleButtonState(isEnabled: Boolean) {
        enabledLiveData.value = isEnabled
        activatedLiveData.value = isEnabled
        clickableLiveData.value = isEnabled
        focusableLiveData.value = isEnabled
    }

    private fun onStartTimeOffsetMs(startTimeOffsetMs: Long) {
        this.startTimeOffsetMs = startTimeOffsetMs
    }

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        val button = playerView.watchFromStartButton

        clickViewObserver.observe(button, this)
        enabledViewObserver.observe(owner, enabledLiveData, button)
        activatedViewObserver.observe(owner, activatedLiveData, button)
        clickableViewObserver.observe(owner, clickableLiveData, button)
        focusableViewObserver.observe(owner, focusableLiveData, button)
    }
}
