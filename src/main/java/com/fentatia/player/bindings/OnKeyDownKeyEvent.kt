/*
 * Wraps a Bindings receiver as a function of one SimpleKeyEvent, handing the whole event object,
 * not just a code, to onKeyDownKeyEvent.
 */
package com.fentatia.player.bindings

import com.fentatia.player.util.SimpleKeyEvent

internal class OnKeyDownKeyEvent(receiver: Object) : Function1<SimpleKeyEvent, Unit> {

    private val inner = receiver as Bindings
    override fun invoke(event: SimpleKeyEvent) {
        inner.onKeyDownKeyEvent(event)
    }
}
