/*
 * Declares two reactive subscription calls, one completing without a value and one emitting a list
 * of Subscription; both take a service transaction and request headers.
 */
package com.jalnovo.sdk.internal.subscription

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.subscription.Subscription
import io.reactivex.Completable
import io.reactivex.Single

interface SubscriptionClient {
    fun linkSubscriptionsFromDevice(transaction: ServiceTransaction, headers: Map<String, String>): Completable

    fun getSubscriptions(
        transaction: ServiceTransaction,
        headers: Map<String, String>,
        region: String?
    ): Single<List<Subscription>>
}
