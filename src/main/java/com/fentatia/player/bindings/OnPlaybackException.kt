/*
 * Wraps a Bindings receiver as a function of one BTMPException, so only that type, not any
 * Throwable, reaches onPlaybackException.
 */
package com.fentatia.player.bindings

import com.fentatia.player.error.BTMPException

internal class OnPlaybackException(receiver: Object) : Function1<BTMPException, Unit> {

    private val inner = receiver as Bindings

    override fun invoke(e: BTMPException) {
        inner.onPlaybackException(e)
    }
}
