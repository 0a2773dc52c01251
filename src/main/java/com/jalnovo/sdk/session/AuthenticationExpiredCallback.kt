package com.jalnovo.sdk.session

import io.reactivex.Single

/**
 * Callback that triggers when authentication has expired and a new session must be created.
 */
interface AuthenticationExpiredCallback {
    /**
     * Called when authentication has expired and a new session must be created.
     *
     * @return A [Single] that emits the [ReauthorizeMode] for the new session to be granted.
     */
    fun newSession(error: Throwable): Single<out ReauthorizeMode>
}
