/*
 * Handles the off-device login refresh event. It reads the current access context and exchanges
 * its refresh token together with the one carried in the message. The outcome is reported on the
 * session's off-device token refreshed channel: success emits an event with a null error, and any
 * failure emits one carrying a ServiceException. The work runs asynchronously, and process returns
 * before it finishes.
 */
package com.jalnovo.sdk.internal.sockets.processors

import android.annotation.SuppressLint
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.token.AccessTokenProvider
import com.jalnovo.sdk.internal.token.TokenExchangeManager
import com.jalnovo.sdk.plugin.ExtensionInstanceProvider
import com.jalnovo.sdk.service.ServiceException
import com.jalnovo.sdk.session.DefaultSessionApi
import com.jalnovo.sdk.session.OffDeviceTokenRefreshedEvent
import com.jalnovo.sdk.session.SessionApi
import com.jalnovo.sdk.sockets.EdgeInMessage
import com.jalnovo.sdk.sockets.TokenRefreshData
import javax.inject.Provider
import java.util.UUID

class ExchangeRefreshTokenNode(
    private val transactionProvider: Provider<ServiceTransaction>,
    private val accessContextProvider: AccessTokenProvider,
    private val tokenExchangeManager: TokenExchangeManager,
    private val extensionProvider: ExtensionInstanceProvider
) : Chain() {

    override fun canHandle(message: EdgeInMessage): Boolean =
        message.type == "urn:dss:event:offDeviceLogin:refresh"

    @SuppressLint("CheckResult")
    override fun process(message: EdgeInMessage) {
        // One transaction is shared by the access-context lookup and the exchange.
        val transaction = transactionProvider.get()
        // Hard cast: data of another type throws here, before anything is subscribed.
        val refreshTokenResponse = message.data as TokenRefreshData
        // When this is null, the exchange still runs but no event is emitted.
        val sessionApi = extensionProvider.get(SessionApi::class.java) as? DefaultSessionApi
        // A null accessContext.refreshToken throws inside flatMap, and RxJava routes that to the
        // error handler like any other failure.
        accessContextProvider.getAccessContext(transaction)
            .flatMap { accessContext ->
                tokenExchangeManager.exchangeOffDeviceRefreshToken(
                    transaction,
                    accessContext.refreshToken!!,
                    refreshTokenResponse.refreshToken
                )
            }
            .ignoreElement()
            .subscribe(
                {
                    sessionApi?.onOffDeviceTokenRefreshed?.emit(OffDeviceTokenRefreshedEvent(error = null))
                },
                { e ->
                    val error = e as? ServiceException
                        ?: ServiceException.create(
                            responseCode = 999,
                            transactionId = UUID.randomUUID(),
                            cause = e
                        )

                    // error is either the original ServiceException or, for any other failure, a
                    // new one with response code 999, a random transaction id and the failure as
                    // its cause.
                    sessionApi?.onOffDeviceTokenRefreshed?.emit(
                        OffDeviceTokenRefreshedEvent(error = error)
                    )
                }
            )
    }
}
