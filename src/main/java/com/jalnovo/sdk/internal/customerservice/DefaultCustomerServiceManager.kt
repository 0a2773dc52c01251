package com.jalnovo.sdk.internal.customerservice

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.token.AccessTokenProvider
import io.reactivex.Single
import javax.inject.Provider

/**
 * Creates support codes for the signed-in device: each call runs in a new transaction and sends
 * the current access token with the request.
 */
internal class DefaultCustomerServiceManager(
    private val transactionProvider: Provider<ServiceTransaction>,
    private val tokenProvider: AccessTokenProvider,
    private val client: CustomerServiceClient
) : CustomerServiceManager {

    override fun createSupportCode(): Single<String> {
        val transaction = transactionProvider.get()
        return tokenProvider.getAccessToken(transaction)
            .flatMap { token -> client.createSupportCode(transaction, mapOf(ACCESS_TOKEN to token)) }
    }

    private companion object {
        const val ACCESS_TOKEN = "{accessToken}"
    }
}
