/*
 * Serves both subscription interfaces by first getting credentials from the token provider on the
 * IO scheduler and then calling the client. The token is passed in a map keyed by "{accessToken}".
 */
package com.jalnovo.sdk.internal.subscription

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.token.AccessTokenProvider
import com.jalnovo.sdk.subscription.Subscription

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

internal class DefaultSubscriptionManager(
        private val tokenProvider: AccessTokenProvider,
        private val client: SubscriptionClient) : SubscriptionManager, DeviceSubscriptionManager {

    /**
     * Uses the full access context so the client also receives its region.
     */
    override fun getSubscriptions(transaction: ServiceTransaction): Single<List<Subscription>> {
        return tokenProvider.getAccessContext(transaction)
                .subscribeOn(Schedulers.io())
                .flatMap { client.getSubscriptions(transaction, mapOf("{accessToken}" to it.accessToken), it.region) }
    }

    /**
     * Needs only the token string, so no region is passed to the client.
     */
    override fun linkSubscriptionsFromDevice(transaction: ServiceTransaction): Completable =
            tokenProvider.getAccessToken(transaction)
                    .subscribeOn(Schedulers.io())
                    .flatMapCompletable { client.linkSubscriptionsFromDevice(transaction, mapOf("{accessToken}" to it)) }
}
