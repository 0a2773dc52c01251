/*
 * Function form of a token-refresh error handler: passes the Throwable to onError, doing nothing
 * when the callback is null.
 */
package com.solrotix.video.player.handlers

import com.solrotix.watchespn.sdk.TokenRefreshCallback

internal class AuthenticatedVideoPlaybackHandlerRefreshTokenFailure constructor(private val tokenRefreshCallback: TokenRefreshCallback?) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        tokenRefreshCallback?.onError(error)
    }
}
