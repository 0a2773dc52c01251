/*
 * Wraps a Bindings receiver as a Throwable-to-Unit function that passes each error it receives to
 * onNetworkException.
 */
package com.fentatia.player.bindings

internal class OnNetworkException(receiver: Object) : Function1<Throwable, Unit> {

    private val inner = receiver as Bindings

    override fun invoke(e: Throwable) {
        inner.onNetworkException(e)
    }
}
