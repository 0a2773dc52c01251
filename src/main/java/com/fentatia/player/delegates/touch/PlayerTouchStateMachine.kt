package com.fentatia.player.delegates.touch

import android.view.MotionEvent
import com.fentatia.player.SystemTimeProvider

/**
 * State machine for handling user scroll/tapping
 */
internal class PlayerTouchStateMachine(
    private val delegate: PlayerTouchedDelegate,
    private val timeProvider: SystemTimeProvider = SystemTimeProvider()
) {

    /**
     * Stored in the same units as timeProvider.time. MULTI compares against it to decide whether
     * the jump window is still open.
     */
    var lastJumpTime: Long = 0

    /**
     * Single tap detected
     */
    fun onSingleTap(event: MotionEvent) {
        tapState = tapState.onSingleTap(event)
    }

    /**
     * Double tap detected
     */
    fun onDoubleTap(event: MotionEvent) {
        tapState = tapState.onDoubleTap(event)
    }

    /**
     * Pinch zoom start detected
     */
    fun onScaleBegin() {
        tapState = tapState.onScaleBegin()
    }

    /**
     * Pinch zoom completed
     */
    fun onScaleEnd() {
        tapState = tapState.onScaleEnd()
    }

    /**
     * An ad overrides whatever state is current. Taps only toggle controls until onAdsComplete
     * restores NORMAL.
     */
    fun onPlayAd() {
        tapState = AD
    }

    fun onAdsComplete() {
        tapState = NORMAL
    }

    /**
     * Taps can perform different actions depending on what the user is currently doing
     * This interface defines the general behaviour.
     */
    interface TapState {

        /**
         * @return - the next state to transition to
         */
        fun onSingleTap(event: MotionEvent): TapState

        /**
         * @return - the next state to transition to
         */
        fun onDoubleTap(event: MotionEvent): TapState

        /**
         * @return - the next state to transition to
         */
        fun onScaleBegin(): TapState

        /**
         * @return - the next state to transition to
         */
        fun onScaleEnd(): TapState
    }

    /**
     * No jumps and no pinch handling during ads; a double tap acts as a single tap.
     */
    @JvmField
    val AD: TapState = object : TapState {

        override fun onSingleTap(event: MotionEvent): TapState {
            delegate.handleToggleControls()
            return this
        }

        override fun onDoubleTap(event: MotionEvent): TapState {
            return onSingleTap(event)
        }

        override fun onScaleBegin(): TapState {
            return this
        }

        override fun onScaleEnd(): TapState {
            return this
        }
    }

    @JvmField
    val NORMAL: TapState = object : TapState {

        override fun onSingleTap(event: MotionEvent): TapState {
            delegate.handleToggleControls()
            return this
        }

        // A double tap starts a run of jumps. Further taps within JUMP_STATE_TIMEOUT keep jumping.
        override fun onDoubleTap(event: MotionEvent): TapState {
            delegate.handleJump(event)
            lastJumpTime = timeProvider.time
            return MULTI
        }

        override fun onScaleBegin(): TapState {
            return SCALE
        }

        override fun onScaleEnd(): TapState {
            return this
        }
    }


    @JvmField
    val MULTI: TapState = object : TapState {

        // Expired only when strictly more than the timeout has passed. With the last jump at 5000,
        // the window is still open at 6000 and expired at 6001.
        private val isJumpStateExpired: Boolean
            get() = timeProvider.time - lastJumpTime > JUMP_STATE_TIMEOUT

        // Inside the window a single tap counts as another jump and restarts the window.
        override fun onSingleTap(event: MotionEvent): TapState {
            if (isJumpStateExpired) {
                delegate.handleToggleControls()
                return NORMAL
            } else {
                delegate.handleJump(event)
                lastJumpTime = timeProvider.time
                return this
            }
        }

        override fun onDoubleTap(event: MotionEvent): TapState {
            if (!isJumpStateExpired) {
                // Still within the jump window: jump for the first tap too
                delegate.handleJump(event)
            }
            // Jump for this double tap
            delegate.handleJump(event)
            // Every jump restarts the window.
            lastJumpTime = timeProvider.time
            return this
        }

        override fun onScaleBegin(): TapState {
            return SCALE
        }

        override fun onScaleEnd(): TapState {
            // Go back to the normal state
            return NORMAL
        }
    }

    /**
     * Taps during a pinch end it without toggling controls or jumping.
     */
    val SCALE: TapState = object : TapState {

        override fun onSingleTap(event: MotionEvent): TapState {
            return NORMAL
        }

        override fun onDoubleTap(event: MotionEvent): TapState {
            return NORMAL
        }

        override fun onScaleBegin(): TapState {
            return this
        }

        override fun onScaleEnd(): TapState {
            return NORMAL
        }
    }

    /**
     * The current tap state
     */
    var tapState: TapState = NORMAL

    companion object {
        private const val JUMP_STATE_TIMEOUT = 1000
    }
}
