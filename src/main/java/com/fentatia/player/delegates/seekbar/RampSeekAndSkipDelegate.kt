/*
 * Routes remote keys, handheld trigger motions, play/pause requests and player events into a seek
 * movement state machine, and keeps the seek bar's focus in step with it. The init block
 * subscribes to every event stream. Each handler either replaces movementState with what the
 * current state's start, update, stop, confirm, cancel or hold returns, or passes the input on to
 * another handler. The flags for interstitial visibility, seek bar focus and enabled features
 * decide which inputs reach the state. observe links the seek bar view: focus requests go through
 * requestFocusLiveData, and focus changes come back through onSeekbarFocusChanged while the
 * lifecycle owner is started.
 */
package com.fentatia.player.delegates.seekbar

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_BUTTON_SELECT
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_ENTER
import android.view.KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
import android.view.KeyEvent.KEYCODE_MEDIA_PAUSE
import android.view.KeyEvent.KEYCODE_MEDIA_PLAY
import android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
import android.view.KeyEvent.KEYCODE_MEDIA_REWIND
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.fentatia.player.PlaybackRates
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.VideoPlayer
import com.fentatia.player.ads.ScrubbingObserver
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.delegates.seek.SeekKeyDownConfiguration
import com.fentatia.player.error.nonfatal.FastForwardActionBlocked
import com.fentatia.player.error.nonfatal.RewindActionBlocked

/**
 * Both view models default to new instances, and the seek bar view model is built from the same
 * player and events the delegate uses.
 */
@Suppress("ReplaceArrayOfWithLiteral")
class RampSeekAndSkipDelegate(
    private val scrubbingObserver: ScrubbingObserver,
    private val videoPlayer: VideoPlayer,
    private val events: PlayerEvents,
    private val seekKeyDownConfiguration: SeekKeyDownConfiguration,
    private val handheldTriggersViewModel: HandheldTriggersViewModel = HandheldTriggersViewModel(),
    private val seekBarViewModel: SeekBarViewModel = SeekBarViewModel(
        videoPlayer,
        events
    )

) : ControllerDelegate {

    companion object {
        /**
         * Keys routed to onDPadKeyDown; select, center and enter are also in CONFIRM_BUTTONS, so
         * one press of them reaches both the movement start and the confirm handler.
         */
        val DPAD_BUTTONS = arrayOf(
            KEYCODE_BUTTON_SELECT,
            KEYCODE_DPAD_CENTER,
            KEYCODE_ENTER,
            KEYCODE_DPAD_LEFT,
            KEYCODE_DPAD_RIGHT
        )

        /**
         * Play, pause and play-pause confirm whatever the focus; center, enter and select confirm
         * only while the seek bar is focused (see onConfirmKeyDown).
         */
        val CONFIRM_BUTTONS = arrayOf(
            KEYCODE_DPAD_CENTER,
            KEYCODE_ENTER,
            KEYCODE_MEDIA_PLAY_PAUSE,
            KEYCODE_BUTTON_SELECT,
            KEYCODE_MEDIA_PLAY,
            KEYCODE_MEDIA_PAUSE
        )
    }

    /**
     * The same instance is handed to the initial movement state, so flag changes from
     * seekable-state events reach the state machine without rebuilding it.
     */
    val enabledFeatures = EnabledFeatures()
    /**
     * Every call on it is null-safe, so while it is null all movement input is silently dropped.
     */
    var movementState: IMovementState? = null
    var isInterstitialVisible: Boolean = false
    /**
     * Changed only by onSeekbarFocusChanged; it gates D-pad movement and confirmation by center,
     * enter or select.
     */
    var seekbarFocused: Boolean = false
    /**
     * A true value asks the observer registered in observe to focus the seek bar; onFocusRequested
     * then sets it back to false, which the observer ignores.
     */
    val requestFocusLiveData: MutableLiveData<Boolean> = MutableLiveData()

    init {
        // Runs during construction, so every subscription is live as soon as the delegate exists.
        initialize()
    }

    private fun onFocusRequested(seekbarView: View, requested: Boolean) {
        if (requested) {
            // Focus is taken at once only when the view is laid out with no layout pending;
            // otherwise it waits for the next layout change.
            if (ViewCompat.isLaidOut(seekbarView) && !seekbarView.isLayoutRequested) {
                seekbarView.requestFocus()
            } else seekbarView.addOnLayoutChangeListener(
                // Take focus once the next layout pass has finished.
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first so it fires for one layout pass only.
                        view.removeOnLayoutChangeListener(this)
                        seekbarView.requestFocus()
                    }
                }
            )
            requestFocusLiveData.value = false
        }
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        // Starts with default PlaybackRates; observe later replaces them with
        // parameters.playbackRates.
        movementState = MovementState.Initial(
            seekBarViewModel,
            PlaybackRates(),
            scrubbingObserver,
            videoPlayer,
            enabledFeatures,
            events,
            seekKeyDownConfiguration
        )

        events.onInterstitialVisible()
            .subscribe { visible ->
                isInterstitialVisible = visible
            }

        // Copies the four seekable flags into the shared enabledFeatures on every seekable-state
        // change.
        events.onSeekableStateChanged()
            .subscribe { seekableState ->
                enabledFeatures.isFastForwardAndRewindEnabled =
                    seekableState.fastForwardAndRewindEnabled
                enabledFeatures.isForwardsJumpEnabled = seekableState.forwardsJumpEnabled
                enabledFeatures.isBackwardsJumpEnabled = seekableState.backwardsJumpEnabled
                enabledFeatures.isFastForwardEnabled = seekableState.isFastForwardEnabled
            }

        events.onKeyDown(
            false,
            KEYCODE_MEDIA_FAST_FORWARD,
            KEYCODE_MEDIA_REWIND
        ).subscribe { keyCode ->
            onSpeedKeyDown(keyCode)
        }

        events.onKeyDown(*DPAD_BUTTONS)
            .subscribe { keyCode ->
                onDPadKeyDown(keyCode)
            }

        events.onMsTimeChanged()
            .subscribe { onMsTimeChanged() }

        // Only releasing left or right stops movement; center, enter and select have no key-up
        // handling.
        events.onKeyUp(
            KEYCODE_DPAD_LEFT,
            KEYCODE_DPAD_RIGHT
        )
            .subscribe { onDPadKeyUp() }

        events.onKeyDown(*CONFIRM_BUTTONS)
            .subscribe { keyCode ->
                onConfirmKeyDown(keyCode)
            }

        // An on-screen play/pause click counts as a play-pause key, so it confirms even when the
        // seek bar is not focused.
        events.clicks().onPlayPausedClicked()
            .subscribe { onConfirmKeyDown(KEYCODE_MEDIA_PLAY_PAUSE) }

        events.onPlayPauseRequested()
            .subscribe {
                onPlayPauseRequested()
            }

        // Back, seek-to-live, seek-to-start and detach all cancel the current movement.
        events.onKeyDown(KEYCODE_BACK)
            .subscribe { onCancel() }

        events.onMotionEvent()
            .subscribe { onMotionEvent(it) }

        events.clicks().onSeekToLiveClicked()
            .subscribe { onCancel() }

        events.clicks().onSeekToStartClicked()
            .subscribe { onCancel() }

        events.onDetached()
            .subscribe { onDetached() }
    }

    override fun onBackPressed() {
        onCancel()
    }

    fun onDetached() {
        onCancel()
    }

    fun onSpeedKeyDown(keyCode: Int) {
        // During an interstitial or pre-tune, speed keys are dropped with no error reported.
        if (isInterstitialVisible || videoPlayer.isInPreTune) return
        if (enabledFeatures.isFastForwardAndRewindEnabled) {
            // Focus is requested before the fast-forward check, so an ignored fast-forward still
            // pulls focus to the seek bar.
            requestFocusLiveData.value = true
            // Example: rates enabled but fast-forward disabled, so fast-forward reports
            // jumpForwardIgnored while rewind still starts movement.
            if (keyCode == KEYCODE_MEDIA_FAST_FORWARD && !enabledFeatures.isFastForwardEnabled) {
                events.jumpForwardIgnored()
            } else {
                movementState = movementState?.start(keyCode)
            }
        } else {
            // Only fast-forward and rewind map to a blocked error; any other code returns without
            // reporting.
            val error = when (keyCode) {
                KEYCODE_MEDIA_FAST_FORWARD -> FastForwardActionBlocked()
                KEYCODE_MEDIA_REWIND -> RewindActionBlocked()
                else -> return
            }
            events.nonFatalErrorOccurred(error)
        }
    }

    fun onDPadKeyDown(keyCode: Int) {
        if (isInterstitialVisible) return
        onMajorInteractionKeyDown(keyCode)
    }

    fun onPlayPauseRequested() {
        // Unlike the key handlers, this path does not check isInterstitialVisible.
        onMajorInteractionKeyDown(KEYCODE_MEDIA_PLAY_PAUSE)
    }

    internal fun onMajorInteractionKeyDown(keyCode: Int) {
        // Focused and not pre-tuning starts movement; during pre-tune a focused key or play-pause
        // reports scrubbing from and to the current content position; anything else is ignored.
        if (seekbarFocused && !videoPlayer.isInPreTune) {
            movementState = movementState?.start(keyCode)
        } else if (videoPlayer.isInPreTune && (seekbarFocused || keyCode == KEYCODE_MEDIA_PLAY_PAUSE)) {
            scrubbingObserver.onScrubbing(videoPlayer.contentPosition, videoPlayer.contentPosition)
        }
    }

    fun onMsTimeChanged() {
        // Each time tick lets the current state advance through update.
        movementState = movementState?.update()
    }

    fun onDPadKeyUp() {
        movementState = movementState?.stop()
    }

    fun onConfirmKeyDown(keyCode: Int) {
        if (isInterstitialVisible) return

        // Play, pause and play-pause confirm whatever the focus.
        if (isPlayOrPause(keyCode)) {
            movementState = movementState?.confirm()
        } else if (seekbarFocused && (keyCode == KEYCODE_ENTER || keyCode == KEYCODE_DPAD_CENTER || keyCode == KEYCODE_BUTTON_SELECT)) {
            movementState = movementState?.confirm()
        }
    }

    fun onCancel() {
        movementState = movementState?.cancel()
    }

    fun onMotionEvent(event: MotionEvent) {
        // Trigger commands map to the same handlers as their keys; any other command does nothing.
        return when (handheldTriggersViewModel.onMotionEvent(event)) {
            HandheldTriggersViewModel.Command.Confirm -> onConfirmKeyDown(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
            HandheldTriggersViewModel.Command.FastForward -> onSpeedKeyDown(KEYCODE_MEDIA_FAST_FORWARD)
            HandheldTriggersViewModel.Command.Rewind -> onSpeedKeyDown(KEYCODE_MEDIA_REWIND)
            else -> Unit
        }
    }

    fun onSeekbarFocusChanged(hasFocus: Boolean) {
        // Losing focus puts the current movement on hold; gaining focus only sets the flag and
        // reports it.
        if (!hasFocus) {
            seekbarFocused = false
            events.seekbarFocus(false)
            movementState = movementState?.hold()
        } else {
            seekbarFocused = true
            events.seekbarFocus(true)
        }
    }

    override fun observe(
        owner: LifecycleOwner,
        playerView: PlayerView,
        parameters: PlayerViewParameters
    ) {
        // Overrides the rates set in initialize; does nothing if there is no movement state.
        movementState?.playbackRates = parameters.playbackRates
        // With no seek bar view, neither focus requests nor focus changes are wired.
        playerView.seekBarView?.let { seekBarView ->
            requestFocusLiveData.observe(owner, { requestedFocus ->
                onFocusRequested(seekBarView.view, requestedFocus)
            })

            val focusListener = View.OnFocusChangeListener { _, hasFocus ->
                onSeekbarFocusChanged(hasFocus)
            }
            // The listener is set on start and cleared on stop, so focus changes are reported only
            // while the owner is started.
            owner.lifecycle.addObserver(
                // Attaches the focus listener to the seek bar while the owner is started.
                object : DefaultLifecycleObserver {
                    override fun onStart(owner: LifecycleOwner) {
                        seekBarView.view.onFocusChangeListener = focusListener
                    }

                    override fun onStop(owner: LifecycleOwner) {
                        seekBarView.view.onFocusChangeListener = null
                    }
                }
            )
        }
    }

    /**
     * True for exactly the three media play and pause codes.
     */
    private fun isPlayOrPause(keyCode: Int): Boolean =
        when (keyCode) {
            KEYCODE_MEDIA_PLAY_PAUSE,
            KEYCODE_MEDIA_PLAY,
            KEYCODE_MEDIA_PAUSE -> true
            else -> false
        }
}
