/*
 * Runs the two subscription service calls, each wrapped in Single.defer or Completable.defer so
 * that every subscriber gets its own ServiceTransaction at subscribe time. The same transaction
 * goes to the manager call, to withDust with the call's event name, and to the session-renewal
 * transformer. That transformer is composed last, so it receives the call already wrapped by
 * withDust.
 */
package com.jalnovo.sdk.subscription

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.subscription.DeviceSubscriptionManager
import com.jalnovo.sdk.internal.subscription.SubscriptionManager
import com.jalnovo.sdk.internal.telemetry.dust.Dust
import com.jalnovo.sdk.internal.telemetry.dust.withDust
import com.jalnovo.sdk.session.RenewSessionTransformers
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Provider

/**
 * Dust event names of the subscription calls.
 */
internal val Dust.Events.GET_SUBSCRIPTIONS: String
    get() = "urn:fentatia:dust:bamsdk:service:subscription:getSubscriptions"

internal val Dust.Events.LINK_SUBSCRIPTIONS_FROM_DEVICE: String
    get() = "urn:fentatia:dust:bamsdk:service:subscription:linkSubscriptionsFromDevice"

/**
 * Default implementation of [SubscriptionApi]. Every subscription to a call takes a new
 * transaction, which its request, telemetry and session renewal share.
 */
internal class DefaultSubscriptionApi(
    private val transactionProvider: Provider<ServiceTransaction>,
    private val subscriptionManager: SubscriptionManager,
    private val deviceSubscriptionManager: DeviceSubscriptionManager,
    private val renewSessionTransformers: RenewSessionTransformers
) : SubscriptionApi {

    /**
     * Each read of this property returns a new deferred Single. Nothing is fetched until that
     * Single is subscribed.
     */
    override val subscriptions: Single<List<Subscription>>
        get() = Single.defer {
            // Taken inside defer, so two subscriptions to the same Single use two different
            // transactions.
            val transaction = transactionProvider.get()
            subscriptionManager.getSubscriptions(transaction)
                .withDust(transaction, Dust.Events.GET_SUBSCRIPTIONS, Throwable())
                .compose(renewSessionTransformers.singleRenewSession<List<Subscription>>(transaction))
        }

    override fun linkSubscriptionsFromDeviceToAccount(): Completable = Completable.defer {
        val transaction = transactionProvider.get()
        // The Throwable is created when the deferred block runs, so each subscription passes a new
        // one.
        deviceSubscriptionManager.linkSubscriptionsFromDevice(transaction)
            .withDust(transaction, Dust.Events.LINK_SUBSCRIPTIONS_FROM_DEVICE, Throwable())
            .compose(renewSessionTransformers.completableRenewSession(transaction))
    }
}
