/*
 * Wraps a Bindings receiver as a Long-to-Unit function that forwards each time value unchanged to
 * onTimeChanged.
 */
package com.fentatia.player.bindings

internal class OnTimeChanged(receiver: Object) : Function1<Long, Unit> {

    private val inner = receiver as Bindings

    override fun invoke(time: Long) {
        inner.onTimeChanged(time)
    }
}
