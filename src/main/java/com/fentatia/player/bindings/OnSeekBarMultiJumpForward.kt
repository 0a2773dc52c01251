/*
 * Wraps a Bindings receiver as an Int-to-Unit function that forwards each jump count unchanged to
 * onSeekBarMultiJumpForward.
 */
package com.fentatia.player.bindings

internal class OnSeekBarMultiJumpForward(receiver: Object) : Function1<Int, Unit> {

    private val inner = receiver as Bindings
    override fun invoke(jumps: Int) {
        inner.onSeekBarMultiJumpForward(jumps)
    }
}
