/*
 * Serves account creation by handing each createAccount call, with its transaction, token map,
 * request and optional type, straight to the injected create-account client and returning that
 * client's Single unchanged, so its results and errors come from that client.
 */
package com.jalnovo.sdk.internal.account

import com.jalnovo.sdk.internal.service.ServiceTransaction
import io.reactivex.Single
import java.lang.reflect.Type

internal class DefaultAccountClient(
    private val createAccountClient: DefaultCreateAccountClient,
    private val createAccountGrantClient: DefaultCreateAccountGrantClient,
    private val getAccountClient: DefaultGetAccountClient,
    private val updateAccountAttributesClient: DefaultUpdateAccountClient
) : AccountClient, CreateAccountClient {

    /**
     * See [CreateAccountClient.createAccount].
     */
    override fun <T> createAccount(
        transaction: ServiceTransaction,
        tokenMap: Map<String, String>,
        request: CreateAccountRequest<T>,
        type: Type?
    ): Single<CreateAccountResult> {
        return createAccountClient.createAccount(transaction, tokenMap, request, type)
    }
}
