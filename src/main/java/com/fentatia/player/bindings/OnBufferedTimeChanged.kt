/*
 * Wraps a Bindings receiver as a Long-to-Unit function that passes each buffered time value
 * straight to onBufferedTimeChanged.
 */
package com.fentatia.player.bindings

internal class OnBufferedTimeChanged(receiver: Object) : Function1<Long, Unit> {

    private val inner = receiver as Bindings

    override fun invoke(bufferedTime: Long) {
        inner.onBufferedTimeChanged(bufferedTime)
    }
}
