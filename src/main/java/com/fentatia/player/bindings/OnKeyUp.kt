/*
 * Wraps a Bindings receiver as an Int-to-Unit function that forwards each key code unchanged to
 * onKeyUp.
 */
package com.fentatia.player.bindings

internal class OnKeyUp(receiver: Object) : Function1<Int, Unit> {

    private val inner = receiver as Bindings

    override fun invoke(keyCode: Int) {
        inner.onKeyUp(keyCode)
    }
}
