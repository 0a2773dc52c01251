/*
 * Function form of a token-refresh success handler: passes the new token to tokenRefreshed, doing
 * nothing when the callback is null.
 */
package com.solrotix.video.player.handlers

import com.solrotix.watchespn.sdk.TokenRefreshCallback

internal class AuthenticatedVideoPlaybackHandlerRefreshTokenSuccess constructor(private val tokenRefreshCallback: TokenRefreshCallback?) : Function1<String, Unit> {
    override fun invoke(token: String) {
        tokenRefreshCallback?.tokenRefreshed(token)
    }
}
