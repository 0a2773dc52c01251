/*
 * Wraps a Bindings receiver as an Int-to-Unit function that passes each amount unchanged to
 * onJump.
 */
package com.fentatia.player.bindings

internal class OnJump(receiver: Object) : Function1<Int, Unit> {

    private val inner = receiver as Bindings

    override fun invoke(amount: Int) {
        inner.onJump(amount)
    }
}
