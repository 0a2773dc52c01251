/*
 * Turns taps into player events: handleToggleControls reports a tap, and handleJump picks rewind,
 * fast-forward or a controls toggle by which rectangle holds the touch. The constructor subscribes
 * to seek-amount, seekable-state and ad events. These keep seekAmountSeconds and seekableState
 * current and switch the tap state machine between its ad and normal states. observe hands the
 * shared rectangles, the scroll detector and the state machine to a lifecycle observer on the
 * video view.
 */
package com.fentatia.player.delegates.touch

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.MotionEvent
import androidx.lifecycle.LifecycleOwner
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.delegates.seek.SeekableState

/**
 * This class handles delegating touch events to the event queue.
 * We have different behaviour for double tap, scrolling, pinch zooms, etc...
 */
internal class PlayerTouchedDelegate @SuppressLint("CheckResult") constructor(
    private val events: PlayerEvents
) : ControllerDelegate {

    var seekableState = SeekableState()

    /**
     * The 15-second default is replaced in observe from the parameters, and later by jump-amount
     * events.
     */
    var seekAmountSeconds = 15

    /**
     * All four start as empty Rects, which contain no point, so hit tests fail until their bounds
     * are set.
     */
    val hitArea = Rect()
    val rewindRect = Rect()
    val fastForwardRect = Rect()
    val middleRect = Rect()

    /**
     * The detector receives this same hitArea instance, so later bound changes also apply to
     * scroll detection.
     */
    private val scrollDetector = HorizontalScrollDetector(events, hitArea)

    /**
     * Passing this lets the state machine call back into handleToggleControls and handleJump.
     */
    private val stateMachine = PlayerTouchStateMachine(this)

    init {
        // The emitted amount is truncated to a whole number of seconds.
        events.onJumpSeekAmountChanged().subscribe { seekAmountSeconds = it.toInt() }
        events.onSeekableStateChanged()
            .subscribe { onSeekableChanged(it) }
        events.adEvents().onPlayAd().subscribe { stateMachine.onPlayAd() }
        events.adEvents().onContentResumed().subscribe { stateMachine.onAdsComplete() }
    }

    private fun onSeekableChanged(seekableState: SeekableState) {
        this.seekableState = seekableState
    }

    fun handleToggleControls() {
        events.clicks().playerTapped()
    }

    /**
     * Handles the screen tap and jumps as required
     */
    fun handleJump(event: MotionEvent) {
        val x = event.x.toInt()
        val y = event.y.toInt()
        // A non-seekable state or a middle tap toggles the controls; for example, with
        // seekAmountSeconds 15, a rewindRect tap with backward jumps enabled calls jump(-15). A
        // tap that matches no rectangle, or lands in a disabled direction, does nothing.
        if (!seekableState.isSeekable || middleRect.contains(x, y)) {
            handleToggleControls()
        } else if (rewindRect.contains(x, y) && seekableState.backwardsJumpEnabled) {
            events.jump(-seekAmountSeconds)
        } else if (fastForwardRect.contains(x, y) && seekableState.forwardsJumpEnabled) {
            events.jump(seekAmountSeconds)
        }
    }

    override fun observe(
        owner: LifecycleOwner,
        playerView: PlayerView,
        parameters: PlayerViewParameters
    ) {
        super.observe(owner, playerView, parameters)
        // With no video view, the method returns before the seek amount is set or an observer is
        // added.
        val videoSurfaceView = playerView.videoView ?: return
        seekAmountSeconds = parameters.jumpAmountSeconds
        val lifecycleObserver = PlayerTouchedLifecycleObserver(
            view = videoSurfaceView,
            hitArea = hitArea,
            rewindRect = rewindRect,
            fastForwardRect = fastForwardRect,
            middleRect =  middleRect,
            enableGestures = parameters.enableGestures,
            scrollDetector = scrollDetector,
            stateMachine = stateMachine,
            events = events
        )
        // Each call to observe registers another observer on the owner's lifecycle.
        owner.lifecycle.addObserver(lifecycleObserver)
    }
}
