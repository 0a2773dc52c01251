package com.jalnovo.sdk.internal.session

import com.jalnovo.sdk.service.ServiceException
import com.jalnovo.sdk.token.AccessContext
import org.joda.time.DateTime

/**
 * The SDK's own view of the session: whether it holds an access context (for the device only,
 * or for a logged-in account) or failed to get one.
 */
sealed class InternalSessionState {

    /** The access context of the session, if it has one. */
    open val accessContext: AccessContext? = null

    /** No access context has been requested yet. */
    object Initial : InternalSessionState()

    /** The session holds a device access context; no account is logged in. */
    data class LoggedOut(override val accessContext: AccessContext) : InternalSessionState()

    /** The session holds the access context of a logged-in account. */
    data class LoggedIn(override val accessContext: AccessContext) : InternalSessionState()

    /**
     * Getting an access context failed with [exception]; [attempts] counts the consecutive
     * failures, the last one at [timestamp].
     */
    data class Failed(
        val exception: ServiceException,
        val attempts: Int = 1,
        val timestamp: DateTime = DateTime.now()
    ) : InternalSessionState()
}
