/*
 * Handles socket token-refresh events as one link of a Chain. canHandle picks messages by their
 * type string, and process then refreshes the access context when the event names the current
 * session or no session. Messages whose data is not ServerTokenRefreshData are ignored.
 */
package com.jalnovo.sdk.internal.sockets.processors

import android.annotation.SuppressLint

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.token.AccessContextUpdater
import com.jalnovo.sdk.session.SessionInfoExtension
import com.jalnovo.sdk.sockets.EdgeInMessage
import com.jalnovo.sdk.sockets.ServerTokenRefreshData

import javax.inject.Provider

internal class TokenRefreshNode(
    val accessContextUpdater: AccessContextUpdater,
    private val transactionProvider: Provider<ServiceTransaction>,
    private val manager: SessionInfoExtension
) : Chain() {
    override fun canHandle(message: EdgeInMessage) =
        message.type == "urn:dss:event:edge:sdk:token:refresh"

    /**
     * Lint's CheckResult warning is suppressed because the Disposable returned by subscribe below
     * is not kept.
     */
    @SuppressLint("CheckResult")
    override fun process(message: EdgeInMessage) {
        // A new transaction per message carries the optional reason and is shared by the session
        // lookup and the refresh call.
        val transaction = transactionProvider.get()
        (message.data as? ServerTokenRefreshData)?.let {
            // The reason field is added only when the event supplies one.
            it.reason?.let { transaction.addCustomDustField("reason", it) }
            val sessionInfoExtension = manager
            // Refresh only when the event targets the current session or no session at all
            sessionInfoExtension.getSession(transaction)
                .filter { session -> session.sessionId == it.sessionId || it.sessionId == null }
                .flatMapSingle { accessContextUpdater.getOrUpdate(transaction, true) }
                .subscribe({}, {})
        }
    }
}
