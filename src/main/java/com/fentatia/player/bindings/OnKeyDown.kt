/*
 * Wraps a Bindings receiver as an Int-to-Unit function, forwarding each raw key code unchanged to
 * onKeyDown.
 */
package com.fentatia.player.bindings

internal class OnKeyDown(receiver: Object) : Function1<Int, Unit> {

    private val inner = receiver as Bindings

    override fun invoke(keyCode: Int) {
        inner.onKeyDown(keyCode)
    }
}
