/*
 * Wraps a Bindings receiver as an Int-to-Unit function that forwards each jump count unchanged to
 * onMultiJumpForward.
 */
package com.fentatia.player.bindings

internal class OnMultiJumpForward(receiver: Object) : Function1<Int, Unit> {

    private val inner = receiver as Bindings
    override fun invoke(jumps: Int) {
        inner.onMultiJumpForward(jumps)
    }
}
