/*
 * Runs a flex request in steps. It fetches an access token, then passes the token and the
 * requested version to the client as placeholder values. If the response asks for it, the access
 * context is refreshed before that same response is emitted.
 */
package com.jalnovo.sdk.internal.flex

import com.jalnovo.sdk.flex.ExecutionResponse
import com.jalnovo.sdk.flex.FlexOptions
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.token.AccessContextUpdater
import com.jalnovo.sdk.internal.token.AccessTokenProvider
import io.reactivex.Single

internal class DefaultFlexManager(private val tokenProvider: AccessTokenProvider,
                                  private val accessContextUpdater: AccessContextUpdater,
                                  private val client: FlexClient) : FlexManager {

    override fun execute(transaction: ServiceTransaction, flexOptions: FlexOptions): Single<ExecutionResponse> {
       return tokenProvider.getAccessToken(transaction).flatMap{ accessToken ->
            client.execute(transaction, mapOf(
                "{accessToken}" to accessToken,
                "{version}" to flexOptions.version
                ), flexOptions)
        }.flatMap {
           // toBoolean accepts only "true", ignoring case, so a missing header or any other value
           // skips the refresh. The refresh result is discarded, and a failed refresh fails the
           // whole Single.
           if (it.headers["x-fentatia-refresh-access-token"]?.toBoolean() == true) {
               accessContextUpdater.getOrUpdate(transaction, true).map { _ -> it }
           } else {
               Single.just(it)
           }
        }
    }
}
