/*
 * Base for delegates that track how close live playback is to the edges of the live window. State
 * is reset on construction, on each new media and on lifecycle stop. Every time update while the
 * player is live runs the subclass hooks in a fixed order.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import androidx.annotation.CallSuper
import androidx.annotation.VisibleForTesting
import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer

abstract class LiveWindowEdgeDelegate(
    val primaryThresholdMs: Long,
    val secondaryThresholdMs: Long,
    val player: VideoPlayer,
    val events: PlayerEvents
) : ControllerDelegate {

    @VisibleForTesting
    var closeToOuterEdge: Boolean = false

    @VisibleForTesting
    var outsideOfThreshold: Boolean = false

    init {
        // Runs during base construction, before subclass property initialisers, so overrides of
        // initialize and resetState can't rely on them.
        initialize()
    }

    @CallSuper
    @SuppressLint("CheckResult")
    open fun initialize() {
        resetState()
        events.onNewMedia().subscribe { onNewMedia() }
        // Ticks while not live are dropped, so the state keeps its last value until a reset.
        events.onTimeChanged()
            .filter { player.isLive }
            .subscribe(::onTimeChanged)
    }

    override fun onLifecycleStop() {
        super.onLifecycleStop()
        resetState()
    }

    @CallSuper
    open fun onNewMedia() {
        resetState()
    }

    @VisibleForTesting
    fun onTimeChanged(currentTime: Long) {
        val position = relevantPosition(currentTime)
        val isCloseToOuterEdge = closeToOuterEdge(position)
        val isWithinThreshold = withinThreshold(position)

        // The order is fixed: the previous state is handled before updateState, then evaluateState
        // gets the same position.
        handlePreviousState(isCloseToOuterEdge)
        updateState(isCloseToOuterEdge, isWithinThreshold)
        evaluateState(position)
    }

    abstract fun resetState()

    abstract fun relevantPosition(currentTime: Long): Long

    abstract fun closeToOuterEdge(relevantPosition: Long): Boolean

    abstract fun withinThreshold(relevantPosition: Long): Boolean

    abstract fun handlePreviousState(closeToOuterEdge: Boolean)

    abstract fun updateState(closeToOuterEdge: Boolean, withinThreshold: Boolean)

    abstract fun evaluateState(relevantPosition: Long)

    abstract fun actionCloseToOuterEdge()

    abstract fun actionOutsideOfThreshold()
}
