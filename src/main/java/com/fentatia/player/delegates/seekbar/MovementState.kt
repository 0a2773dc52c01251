package com.fentatia.player.delegates.seekbar

import android.os.SystemClock
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
import android.view.KeyEvent.KEYCODE_MEDIA_REWIND
import com.fentatia.player.PlaybackRates
import com.fentatia.player.PlayerEvents
import com.fentatia.player.SeekSource
import com.fentatia.player.VideoPlayer
import com.fentatia.player.ads.ScrubbingObserver
import com.fentatia.player.delegates.seek.SeekKeyDownConfiguration

/**
 * A state of the seek bar's key-driven movement (see [MovementState]). Every transition returns
 * the state that follows, which the caller keeps.
 */
interface IMovementState {
    /** The fast forward and rewind speeds; the view parameters may replace the defaults. */
    var playbackRates: PlaybackRates

    /** A key that moves the seek bar went down (D-pad left/right, fast forward, rewind, ...). */
    fun start(keyCode: Int): IMovementState

    /** A playback clock tick. */
    fun update(): IMovementState

    /** The D-pad key that moved the seek bar went up. */
    fun stop(): IMovementState

    /** The chosen position is confirmed: playback seeks there. */
    fun confirm(): IMovementState

    /** The movement is abandoned: the seek bar returns to where it started. */
    fun cancel(): IMovementState

    /** The movement pauses where it is (for example when the seek bar loses focus). */
    fun hold(): IMovementState
}

/**
 * The states of seek bar movement by keys.
 *
 * - [Initial]: nothing moves. D-pad left/right starts [Moving], fast forward/rewind start [Speeding].
 * - [Moving]: each press (and each repeat of a held key) skips; the longer the key is held, the
 *   larger the skip ([MovementSpeeds]). Releasing the key leaves the position [Holding].
 * - [Speeding]: the position runs at the trick play rate on every clock tick until confirmed,
 *   cancelled or an edge is reached.
 * - [Holding]: the position waits for confirm, cancel or more movement.
 *
 * While a movement is under way trick play is active and each new position goes out through
 * [PlayerEvents.trickPlayTimeChanged] and the [ScrubbingObserver]. Confirming seeks the player to
 * the position and reports it committed; cancelling returns to the start and reports it
 * cancelled. Jumps in a direction that is not permitted are reported as ignored.
 */
sealed class MovementState(
    protected val seekBarViewModel: SeekBarViewModel,
    override var playbackRates: PlaybackRates,
    protected val scrubbingObserver: ScrubbingObserver,
    protected val videoPlayer: VideoPlayer,
    protected val enabledFeatures: EnabledFeatures,
    protected val events: PlayerEvents,
    protected val configuration: SeekKeyDownConfiguration,
    protected val clock: () -> Long = { SystemClock.uptimeMillis() }
) : IMovementState {

    override fun update(): IMovementState = this
    override fun stop(): IMovementState = this
    override fun confirm(): IMovementState = this
    override fun cancel(): IMovementState = this
    override fun hold(): IMovementState = this

    protected fun initial() = Initial(
        seekBarViewModel, playbackRates, scrubbingObserver, videoPlayer, enabledFeatures, events, configuration, clock
    )

    /** Starts moving from [startPosition] for [keyCode]; answers null for a key that does not move. */
    protected fun begin(keyCode: Int, startPosition: Long, rate: Int = PlaybackRates.DEFAULT_RATE): IMovementState? {
        return when (keyCode) {
            KEYCODE_DPAD_LEFT, KEYCODE_DPAD_RIGHT -> {
                val forward = keyCode == KEYCODE_DPAD_RIGHT
                if (forward && !enabledFeatures.isForwardsJumpEnabled) {
                    events.jumpForwardIgnored()
                    null
                } else if (!forward && !enabledFeatures.isBackwardsJumpEnabled) {
                    events.jumpBackwardIgnored()
                    null
                } else {
                    leaveSpeed(rate)
                    activate()
                    Moving(MovementSpeeds.fromKeyCode(keyCode, configuration), keyCode, clock(), startPosition).also {
                        it.skip()
                    }
                }
            }
            KEYCODE_MEDIA_FAST_FORWARD, KEYCODE_MEDIA_REWIND -> {
                val newRate = playbackRates.changeRate(rate, keyCode == KEYCODE_MEDIA_FAST_FORWARD)
                activate()
                if (newRate == PlaybackRates.DEFAULT_RATE) {
                    leaveSpeed(rate)
                    Holding(startPosition)
                } else {
                    events.playbackRateChanged(newRate)
                    Speeding(newRate, clock(), startPosition)
                }
            }
            else -> null
        }
    }

    private fun activate() {
        if (!seekBarViewModel.seekingActive) {
            events.trickPlayActive(true)
        }
    }

    protected fun leaveSpeed(rate: Int) {
        if (rate != PlaybackRates.DEFAULT_RATE) {
            events.playbackRateChanged(PlaybackRates.DEFAULT_RATE)
        }
    }

    protected fun moveBy(startPosition: Long, amountMs: Long) {
        val newTime = seekBarViewModel.jump(amountMs)
        events.trickPlayTimeChanged(newTime)
        scrubbingObserver.onScrubbing(startPosition, newTime)
    }

    protected fun commit(rate: Int): IMovementState {
        leaveSpeed(rate)
        videoPlayer.seek(seekBarViewModel.currentTime, true, SeekSource.SeekBarSource)
        events.seekBarPositionCommitted(true)
        events.trickPlayActive(false)
        return initial()
    }

    protected fun abandon(rate: Int, startPosition: Long): IMovementState {
        leaveSpeed(rate)
        seekBarViewModel.currentTime = startPosition
        events.trickPlayTimeChanged(startPosition)
        events.seekBarPositionCancelled()
        events.trickPlayActive(false)
        return initial()
    }

    class Initial(
        seekBarViewModel: SeekBarViewModel,
        playbackRates: PlaybackRates,
        scrubbingObserver: ScrubbingObserver,
        videoPlayer: VideoPlayer,
        enabledFeatures: EnabledFeatures,
        events: PlayerEvents,
        configuration: SeekKeyDownConfiguration,
        clock: () -> Long = { SystemClock.uptimeMillis() }
    ) : MovementState(seekBarViewModel, playbackRates, scrubbingObserver, videoPlayer, enabledFeatures, events, configuration, clock) {

        override fun start(keyCode: Int): IMovementState =
            begin(keyCode, seekBarViewModel.currentTime) ?: this
    }

    inner class Moving(
        private val speeds: MovementSpeeds,
        private val keyCode: Int,
        private val pressedAtMs: Long,
        private val startPosition: Long
    ) : MovementState(seekBarViewModel, playbackRates, scrubbingObserver, videoPlayer, enabledFeatures, events, configuration, clock) {

        /** The first press skips by the configured amount; repeats ramp up with the time held. */
        fun skip(repeat: Boolean = false) {
            val amount = if (repeat) {
                speeds.seekAmount(clock() - pressedAtMs, seekBarViewModel.max().toDouble()).toLong()
            } else {
                speeds.skipAmountMs
            }
            moveBy(startPosition, amount)
        }

        override fun start(keyCode: Int): IMovementState {
            if (keyCode == this.keyCode) {
                skip(repeat = true)
                return this
            }
            return begin(keyCode, startPosition) ?: this
        }

        override fun stop(): IMovementState = Holding(startPosition)
        override fun hold(): IMovementState = Holding(startPosition)
        override fun confirm(): IMovementState = commit(PlaybackRates.DEFAULT_RATE)
        override fun cancel(): IMovementState = abandon(PlaybackRates.DEFAULT_RATE, startPosition)
    }

    inner class Speeding(
        private val rate: Int,
        private var lastUpdateMs: Long,
        private val startPosition: Long
    ) : MovementState(seekBarViewModel, playbackRates, scrubbingObserver, videoPlayer, enabledFeatures, events, configuration, clock) {

        override fun start(keyCode: Int): IMovementState = begin(keyCode, startPosition, rate) ?: this

        override fun update(): IMovementState {
            val now = clock()
            moveBy(startPosition, (now - lastUpdateMs) * rate)
            lastUpdateMs = now
            // At either end of the seek bar the run stops and waits for confirm or cancel.
            return if (seekBarViewModel.atEdge()) {
                leaveSpeed(rate)
                Holding(startPosition)
            } else {
                this
            }
        }

        override fun hold(): IMovementState {
            leaveSpeed(rate)
            return Holding(startPosition)
        }

        override fun confirm(): IMovementState = commit(rate)
        override fun cancel(): IMovementState = abandon(rate, startPosition)
    }

    inner class Holding(
        private val startPosition: Long
    ) : MovementState(seekBarViewModel, playbackRates, scrubbingObserver, videoPlayer, enabledFeatures, events, configuration, clock) {

        override fun start(keyCode: Int): IMovementState = begin(keyCode, startPosition) ?: this
        override fun confirm(): IMovementState = commit(PlaybackRates.DEFAULT_RATE)
        override fun cancel(): IMovementState = abandon(PlaybackRates.DEFAULT_RATE, startPosition)
    }
}
