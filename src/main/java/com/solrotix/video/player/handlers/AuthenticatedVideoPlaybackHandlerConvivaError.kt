/*
 * Logs a Throwable at debug level through the wrapped handler, with a fixed session-info message.
 */
package com.solrotix.video.player.handlers

import com.solrotix.logging.debug

internal class AuthenticatedVideoPlaybackHandlerConvivaError constructor(private val handler: AuthenticatedVideoPlaybackHandler) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        handler.debug("Error Getting Session Info", error)
    }
}
