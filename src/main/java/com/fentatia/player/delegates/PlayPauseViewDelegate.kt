/*
 * Drives a play/pause button. Event streams subscribed from init keep flags for interstitials,
 * trickplay and the live window edge, and turn clicks and media keys into resume or pause calls on
 * the video player. Two LiveData values hold the button state: activated is true only while
 * playing at rate 1, and enabled is false while near the live window tail edge. observe binds the
 * click, enabled and activated observers to the view's play/pause button, so updates reach the
 * button only after it has been called.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import android.view.KeyEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.VideoPlayer
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.livedata.IsActivatedViewObserver
import com.fentatia.player.delegates.livedata.IsEnabledViewObserver
import com.fentatia.player.delegates.livedata.OnClickViewObserver
import timber.log.Timber

class PlayPauseViewDelegate(
    private val clickViewObserver: OnClickViewObserver,
    private val enabledViewObserver: IsEnabledViewObserver,
    private val activatedViewObserver: IsActivatedViewObserver,
    private val videoPlayer: VideoPlayer,
    private val events: PlayerEvents
) : ClickableDelegate {

    internal val activatedLiveData = MutableLiveData<Boolean>()
    internal val enabledLiveData = MutableLiveData<Boolean>()
    internal var trickplayActive = false
    var isInterstitialVisible = false
    internal var nearLiveWindowEdge = false

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        events.onPlaybackChanged().subscribe { onPlaybackChanged(it) }
        events.onPlaybackEnded().subscribe { showPlayIcon() }
        events.onPlaybackRateChanged().map { it.toFloat() }.subscribe { onPlaybackRateChanged(it) }
        events.onWaitingForUserInteraction().subscribe { awaitingInteraction(it) }
        events.onReachingLiveWindowTailEdge().subscribe {
            nearLiveWindowEdge = it
            // The button is disabled exactly while near the edge, and the same flag blocks
            // toggling for live streams.
            enabledLiveData.value = !it
        }
        events.onTrickPlayActive().subscribe { trickplayActive = it }
        events.onInterstitialVisible().subscribe { isInterstitialVisible = it }
        // Each media key passes its own code, so PLAY and PAUSE can only force one direction,
        // while PLAY_PAUSE toggles.
        events.onKeyDown(
            KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
        ).subscribe {
            togglePlayback(it)
        }
    }

    override fun onClick() {
        togglePlayback()
    }

    /**
     * Toggles playback in response to a click or a media key.
     *
     * @param keyCode The optional keyCode, defaulting to [KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE].
     */
    internal fun togglePlayback(keyCode: Int = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
        if (isInterstitialVisible) {
            Timber.d("Can't toggle playback, Content Advisory is visible")
            return
        }

        if (videoPlayer.isLive && nearLiveWindowEdge) {
            Timber.d("Can't toggle playback, too close to live window edge")
            return
        }

        // Rate and trickplay blocks change nothing, but still fall through and report a click with
        // the current playing state.
        if (videoPlayer.getPlaybackRate() != 1) {
            Timber.d("Can't toggle playback, playbackRate != 1")
        } else if (trickplayActive) {
            Timber.d("Can't toggle playback, trickplay is active")
        } else if (!videoPlayer.isPlaying || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (!videoPlayer.isPaused || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                Timber.d("Can't toggle playback")
                return
            }

            videoPlayer.resume()
            events.playPauseRequested(true)
        } else {
            videoPlayer.pause()
            events.playPauseRequested(false)
        }

        // This reads isPlaying after the resume or pause call, so it reports the resulting state.
        events.clicks().playPauseClicked(videoPlayer.isPlaying)
    }

    internal fun onPlaybackChanged(playing: Boolean) {
        // The icon shows as playing only at normal speed, so fast-forward or rewind shows the play
        // icon.
        activatedLiveData.value = videoPlayer.getPlaybackRate() == 1 && playing
    }

    internal fun showPlayIcon() {
        activatedLiveData.value = false
    }

    internal fun onPlaybackRateChanged(speed: Float) {
        activatedLiveData.value = speed == 1.0f && videoPlayer.isPlaying
    }

    internal fun awaitingInteraction(shouldWait: Boolean) {
        // Only true clears the activated state. False leaves it unchanged until the next playback
        // or rate event.
        if (shouldWait) {
            activatedLiveData.value = false
        }

    }

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        val playPauseButton = playerView.playPauseButton
        clickViewObserver.observe(playPauseButton, this)
        enabledViewObserver.observe(owner, enabledLiveData, playPauseButton)
        activatedViewObserver.observe(owner, activatedLiveData, playPauseButton)
    }
}
