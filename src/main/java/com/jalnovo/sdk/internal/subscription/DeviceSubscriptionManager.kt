package com.jalnovo.sdk.internal.subscription

import com.jalnovo.sdk.internal.service.ServiceTransaction

import io.reactivex.Completable

/**
 * DefaultSubscriptionManager implements this together with SubscriptionManager.
 */
internal interface DeviceSubscriptionManager {

    /**
     * Link subscriptions associated with this device to the customer's account.
     */
    fun linkSubscriptionsFromDevice(transaction: ServiceTransaction): Completable
}
