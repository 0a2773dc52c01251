/*
 * Wraps a Bindings receiver as a Throwable-to-Unit function that hands each error, of any
 * Throwable subtype, unchanged to onRecoverablePlaybackException.
 */
package com.fentatia.player.bindings

internal class OnRecoverablePlaybackException(
    receiver: Object) : Function1<Throwable, Unit> {

    private val inner = receiver as Bindings

    override fun invoke(recoverable: Throwable) {
        inner.onRecoverablePlaybackException(recoverable)
    }
}
