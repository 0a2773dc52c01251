/*
 * Passes a Throwable's message, which may be null, to onAuthorizeFailure on the wrapped
 * authorization callback.
 */
package com.solrotix.video.player.handlers

import com.solrotix.watchespn.sdk.AuthAuthorizeCallback

internal class AuthenticatedVideoPlaybackHandlerStartShieldFailure constructor(private val authAuthorizeCallback: AuthAuthorizeCallback) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        authAuthorizeCallback.onAuthorizeFailure(error.message)
    }
}
