/*
 * Keeps one auto-hide timer for the player controls and asks the events hub to hide them when it
 * fires. Subscriptions made in the constructor let touch, playback, visibility, lock and seek
 * events start or cancel it. Each start cancels any pending timer first, so timerDisposable holds
 * at most one. Play/pause uses the quick delay and other starts use the long one, while on non-TV
 * devices with accessibility navigation both become the accessibility timeout.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import androidx.annotation.IntRange
import androidx.lifecycle.LifecycleOwner
import com.fentatia.player.ControlVisibilityAction
import com.fentatia.player.PlayerClickEvents
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.config.PlayerViewParameters
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ControlsTimerDelegate(accessibilityNavigationEnabled: Boolean,
                           isDeviceTv: Boolean,
                           private val events: PlayerEvents,
                           @param:IntRange(from = 0) var controlsHideTimeoutSeconds: Int = 0,
                           @param:IntRange(from = 0) var controlsQuickHideTimeoutSeconds: Int = 0,
                           @param:IntRange(from = 0) var mobileAccessibilityControlsHideTimeoutSeconds: Int = 30) : ControllerDelegate {

    var timerDisposable: Disposable? = null
    /**
     * Fixed at construction and true only when accessibility navigation is on and the device is
     * not a TV, e.g. (true, false) gives true while (true, true) gives false.
     */
    private val isAccessibilityDelayEnabled: Boolean

    /**
     * Read on each use, so timeouts changed by observe apply to later timers; with the
     * accessibility delay and defaults this is 30, otherwise controlsHideTimeoutSeconds.
     */
    @get:IntRange(from = 0)
    private val delaySeconds: Int
        get() {
            return if (isAccessibilityDelayEnabled)
                mobileAccessibilityControlsHideTimeoutSeconds
            else
                controlsHideTimeoutSeconds
        }

    /**
     * Used after play/pause; under the accessibility delay it returns the same value as
     * delaySeconds, so there is no shorter hide.
     */
    @get:IntRange(from = 0)
    private val quickDelaySeconds: Int
        get() {
            return if (isAccessibilityDelayEnabled)
                mobileAccessibilityControlsHideTimeoutSeconds
            else
                controlsQuickHideTimeoutSeconds
        }

    init {
        this.isAccessibilityDelayEnabled = accessibilityNavigationEnabled && !isDeviceTv

        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        events.onPlaybackChanged().subscribe { this.onPlaybackChanged(it) }
        events.onControlsVisible().subscribe { this.onControlsVisibilityChanged(it) }
        events.clicks()
                .onUiTouched()
                .filter { uiTouchedOrigin -> uiTouchedOrigin != PlayerClickEvents.UiTouchedOrigin.PLAY_PAUSE }
                .subscribe { this.onUiTouched() }

        val playPauseUiTouched = events.clicks()
                .onUiTouched()
                .filter { uiTouchedOrigin -> uiTouchedOrigin == PlayerClickEvents.UiTouchedOrigin.PLAY_PAUSE }

        // Play/pause touches and play-pause clicks emitting true are merged and debounced by 100
        // ms, so a touch and click arriving together give one quick restart.
        events.prepareObservable(Observable.mergeArray<Any>(playPauseUiTouched, events.clicks().onPlayPausedClicked().filter { it })
                .debounce(100, TimeUnit.MILLISECONDS))
                .subscribe { _ -> this.onPlayClicked() }

        events.onControlsVisibilityLockEvent().subscribe { this.onControlsVisibilityLockeEvent(it) }
        // A committed seek reuses the playback handler, so a true value restarts the long timer.
        events.onSeekBarPositionCommitted().subscribe { this.onPlaybackChanged(it) }
    }

    fun onUiTouched() {
        startTimer()
    }

    fun onControlsVisibilityLockeEvent(event: ControlVisibilityAction.ControlLockEvent) {
        if (event.locked) {
            stopTimer()
        } else {
            startTimer()
        }
    }

    fun onPlaybackChanged(started: Boolean) {
        if (started) {
            startTimer(delaySeconds)
        }
    }

    fun onPlayClicked() {
        startTimer(quickDelaySeconds)
    }

    fun onControlsVisibilityChanged(visible: Boolean) {
        if (visible) {
            startTimer()
        } else {
            stopTimer()
        }
    }

    /**
     * Cancelling first keeps a single pending hide; without it an earlier timer could hide the
     * controls before the new delay ends. The default delay is read at call time.
     */
    fun startTimer(@IntRange(from = 0) delay: Int = delaySeconds) {
        stopTimer()
        timerDisposable = events.prepareObservable(Observable.timer(delay.toLong(), TimeUnit.SECONDS))
                .subscribe { this.hideControls() }
    }

    override fun onLifecycleStop() {
        stopTimer()
    }

    fun stopTimer() {
        if (timerDisposable != null) {
            timerDisposable!!.dispose()
            timerDisposable = null
        }
    }

    fun hideControls() {
        events.requestControlsVisible(false)
        stopTimer()
    }

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        super.observe(owner, playerView, parameters)

        // Overwrites the constructor timeouts; a timer already running keeps its delay, and later
        // starts use these values.
        parameters.let {
            controlsHideTimeoutSeconds = it.controlsHideTimeoutSeconds
            controlsQuickHideTimeoutSeconds = it.controlsQuickHideTimeoutSeconds
            mobileAccessibilityControlsHideTimeoutSeconds = it.mobileAccessibilityControlsHideTimeoutSeconds
        }
    }
}
