/*
 * Wraps a Bindings receiver as a Boolean-to-Unit function, forwarding each isPlaying flag, true or
 * false, to onPlaybackChanged.
 */
package com.fentatia.player.bindings

internal class OnPlaybackChanged(receiver: Object) : Function1<Boolean, Unit> {

    private val inner = receiver as Bindings

    override fun invoke(isPlaying: Boolean) {
        inner.onPlaybackChanged(isPlaying)
    }
}
