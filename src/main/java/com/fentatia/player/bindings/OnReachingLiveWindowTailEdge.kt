/*
 * Wraps a Bindings receiver as a Boolean-to-Unit function, forwarding each flag for reaching the
 * tail edge to onReachingLiveWindowTailEdge.
 */
package com.fentatia.player.bindings

internal class OnReachingLiveWindowTailEdge(receiver: Object) : Function1<Boolean, Unit> {

    private val inner = receiver as Bindings

    override fun invoke(reachingTailEdge: Boolean) {
        inner.onReachingLiveWindowTailEdge(reachingTailEdge)
    }
}
