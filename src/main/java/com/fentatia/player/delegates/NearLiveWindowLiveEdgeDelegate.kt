/*
 * Decides whether the player is shown as live by measuring how far the current time lies behind
 * the live position and comparing that distance with two thresholds. Near the edge it shows live,
 * and once the distance has passed the wider threshold it hides live; between the two, neither
 * action runs and the earlier outcome stands.
 */
package com.fentatia.player.delegates

import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer

internal class NearLiveWindowLiveEdgeDelegate(
        closeToOuterEdgeThresholdMs : Long,
        liveEdgeThresholdMs: Long,
        player: VideoPlayer,
        events: PlayerEvents) : LiveWindowEdgeDelegate(closeToOuterEdgeThresholdMs, liveEdgeThresholdMs, player, events) {

    /**
     * Reset assumes the edge is close but hides live until a later evaluation shows it.
     */
    override fun resetState() {
        events.showAsLive(false)
        outsideOfThreshold = false
        closeToOuterEdge = true
    }

    override fun handlePreviousState(previousCloseToEdge: Boolean) {
        if (outsideOfThreshold && previousCloseToEdge) {
            actionCloseToOuterEdge()
        }
    }

    override fun updateState(currentCloseToEdge: Boolean, currentWithinThreshold: Boolean) {
        closeToOuterEdge = currentCloseToEdge
        // outsideOfThreshold only changes while away from the edge, so it keeps its last value
        // while close to it.
        if (!currentCloseToEdge) {
            outsideOfThreshold = !currentWithinThreshold
        }
    }

    override fun evaluateState(relevantPosition: Long) {
        if (closeToOuterEdge && !outsideOfThreshold) {
            actionCloseToOuterEdge()
        }
        if (!closeToOuterEdge && outsideOfThreshold) {
            actionOutsideOfThreshold()
        }
    }

    /**
     * For example, a live position of 60000 and a current time of 57000 give 3000 ms behind live.
     */
    override fun relevantPosition(currentTime: Long): Long {
        return beforeLivePoint(currentTime)
    }

    override fun withinThreshold(relevantPosition: Long): Boolean {
        return relevantPosition < secondaryThresholdMs
    }

    override fun closeToOuterEdge(relevantPosition: Long): Boolean {
        return relevantPosition < primaryThresholdMs
    }

    override fun actionCloseToOuterEdge() {
        events.showAsLive(player.isLive)
    }

    override fun actionOutsideOfThreshold() {
        events.showAsLive(false)
    }

    private fun beforeLivePoint(currentTime: Long): Long {
        return player.livePosition - currentTime
    }

}
