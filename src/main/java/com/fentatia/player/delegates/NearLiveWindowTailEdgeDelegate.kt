package com.fentatia.player.delegates

import android.annotation.SuppressLint
import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer
import com.fentatia.player.error.BTMPException
import timber.log.Timber

class NearLiveWindowTailEdgeDelegate(
    liveTailEdgeThresholdMs: Long,
    liveTailEdgeWarningResetThresholdMs: Long,
    player: VideoPlayer,
    events: PlayerEvents,
) : LiveWindowEdgeDelegate(liveTailEdgeThresholdMs, liveTailEdgeWarningResetThresholdMs, player, events) {

    /**
     * Resets the state variables back to their default values.
     */
    override fun resetState() {
        closeToOuterEdge = false
        outsideOfThreshold = false
    }

    /**
     * This delegate has nothing to restore from the previous session.
     */
    override fun handlePreviousState(closeToOuterEdge: Boolean) {
        Timber.d("handlePreviousState nothing to do")
    }

    /**
     * Trigger internal variable updates from outside actions
     */
    override fun updateState(closeToOuterEdge: Boolean, withinThreshold: Boolean) {
        // This flag only latches to true here; only resetState clears it.
        if (!this.closeToOuterEdge && closeToOuterEdge) {
            this.closeToOuterEdge = true
        }
        if (withinThreshold) {
            // Clearing the reset flag re-arms both the warning and actionOutsideOfThreshold.
            liveTailEdgeWarningThresholdNeedsReset(false)
        }
    }

    /*
    * Within the primary threshold the delegate acts as close to the outer edge,
    * otherwise it acts as outside of the threshold unless the warning threshold still needs a reset.
    */
    override fun evaluateState(relevantPosition: Long) {

        when {
            relevantPosition <= primaryThresholdMs -> {
                actionCloseToOuterEdge()
            }
            // nothing to do while the warning threshold still needs a reset
            liveTailEdgeWarningThresholdNeedsReset() -> {
            }
            else -> {
                actionOutsideOfThreshold()
            }
        }
    }

    override fun withinThreshold(relevantPosition: Long): Boolean {
        return relevantPosition >= secondaryThresholdMs
    }

    override fun closeToOuterEdge(relevantPosition: Long): Boolean {
        return relevantPosition > primaryThresholdMs
    }

    override fun actionCloseToOuterEdge() {
        events.reachingLiveWindowTailEdge(true)
        // Playback is resumed on every evaluation at or below the primary threshold, not only the
        // first.
        player.play()

        // The warning needs closeToOuterEdge to be latched by updateState and no reset to be
        // pending.
        if (shouldEmitWarning()) {
            events.reachingLiveWindowTailEdgeWarning()
        }

        // Setting the reset flag makes later calls skip the warning, and makes evaluateState idle
        // above the primary threshold, until updateState reports withinThreshold again. The
        // warning therefore fires at most once per approach.
        liveTailEdgeWarningThresholdNeedsReset(true)
    }

    override fun actionOutsideOfThreshold() {
        events.reachingLiveWindowTailEdge(false)
    }

    /**
     * Checks if this session should warn the player that it is approaching a potential error condition
     */
    private fun shouldEmitWarning(): Boolean {
        return closeToOuterEdge && !outsideOfThreshold
    }

    fun liveTailEdgeWarningThresholdNeedsReset(): Boolean {
        return outsideOfThreshold
    }

    fun liveTailEdgeWarningThresholdNeedsReset(needsReset: Boolean) {
        outsideOfThreshold = needsReset
    }

    override fun onNewMedia() {
        super.onNewMedia()
        // New media starts as not near the tail edge until the next evaluation says otherwise.
        events.reachingLiveWindowTailEdge(false)
    }

    @SuppressLint("CheckResult")
    override fun initialize() {
        super.initialize()

        // Only behind-live-window BTMPExceptions restart at the live point; other recoverable
        // exceptions are ignored here.
        events.onRecoverablePlaybackException()
            .filter { it is BTMPException && it.isBehindLiveWindowException }
            .subscribe {
                onRestartAtLivePoint()
            }
    }

    private fun onRestartAtLivePoint() {
        player.restartAtLivePoint()
    }

    override fun relevantPosition(currentTime: Long): Long {
        return currentTime
    }
}
