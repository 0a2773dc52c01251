package com.jalnovo.sdk.internal.session

import io.reactivex.Observable

/**
 * Holds the [InternalSessionState] and tells watchers when it changes.
 */
interface InternalSessionStateProvider {

    val currentInternalSessionState: InternalSessionState

    /** Replaces the state and notifies the watchers. */
    fun setInternalSessionState(state: InternalSessionState)

    /**
     * Replaces the state unless the session is logged in: a device access context never
     * replaces the one of a logged-in account.
     */
    fun safeSetInternalSessionState(state: InternalSessionState)

    /** The current state, then every later one. */
    fun watchInternalSessionState(): Observable<InternalSessionState>
}
