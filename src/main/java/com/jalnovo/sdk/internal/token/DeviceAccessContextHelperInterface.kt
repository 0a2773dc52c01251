package com.jalnovo.sdk.internal.token

import com.jalnovo.sdk.content.GraphQlToken
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.service.TransactionResult
import com.jalnovo.sdk.internal.session.InternalSessionState
import com.jalnovo.sdk.internal.session.InternalSessionStateProvider
import com.jalnovo.sdk.token.AccessContext
import io.reactivex.Single

/**
 * Gets the device's access context: from the saved device grant, or by registering the device
 * when there is none (or when the saved grant has expired).
 */
internal interface DeviceAccessContextHelper {
    /** The retrieval that is running now, shared by every caller until it ends; null when idle. */
    var contextRetrievalInProgress: Single<TransactionResult<AccessContext>>?

    fun getOrCreateDeviceContext(transaction: ServiceTransaction): Single<TransactionResult<AccessContext>>
}

/**
 * Takes a token the service handed out (for the account's [region]) as the session's access
 * context: a logged-in session stays logged in, any other state becomes logged out with the new
 * context. Returns the new access context.
 */
internal fun InternalSessionStateProvider.updateAccessTokenBlocking(
    transaction: ServiceTransaction,
    token: GraphQlToken,
    region: String
): AccessContext {
    val accessContext = token.toAccessContext(region)
    val newState = when (currentInternalSessionState) {
        is InternalSessionState.LoggedIn -> InternalSessionState.LoggedIn(accessContext)
        else -> InternalSessionState.LoggedOut(accessContext)
    }
    transaction.d(this, "AccessTokenUpdated")
    safeSetInternalSessionState(newState)
    return accessContext
}
