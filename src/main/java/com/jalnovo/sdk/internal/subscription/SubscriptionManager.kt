/*
 * Declares the contract for fetching the subscriptions tied to a service transaction as one
 * asynchronous Rx result.
 */
package com.jalnovo.sdk.internal.subscription

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.subscription.Subscription
import io.reactivex.Single

interface SubscriptionManager {
    fun getSubscriptions(transaction: ServiceTransaction): Single<List<Subscription>>
}
