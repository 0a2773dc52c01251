/*
 * Wraps a Bindings receiver as a Throwable-to-Unit function that reports each error it receives to
 * onFatalPlaybackException.
 */
package com.fentatia.player.bindings

internal class OnFatalPlaybackException(receiver: Object) : Function1<Throwable, Unit> {

    private val inner = receiver as Bindings

    override fun invoke(fatal: Throwable) {
        inner.onFatalPlaybackException(fatal)
    }
}
