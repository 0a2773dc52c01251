/*
 * Wraps a Bindings receiver as a function of one SimpleKeyEvent, passing the whole event object,
 * not just a key code, to onKeyUpKeyEvent.
 */
package com.fentatia.player.bindings

import com.fentatia.player.util.SimpleKeyEvent

internal class OnKeyUpKeyEvent(receiver: Object) : Function1<SimpleKeyEvent, Unit> {

    private val inner = receiver as Bindings
    override fun invoke(event: SimpleKeyEvent) {
        inner.onKeyUpKeyEvent(event)
    }
}
