package com.jalnovo.sdk.subscription

import com.jalnovo.sdk.plugin.PluginApi
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The subscriptions of the signed-in account (or of this device before sign-in), and linking the
 * subscriptions bought on this device to the account.
 */
interface SubscriptionApi : PluginApi {
    /** Fetches the current list on each subscription. */
    val subscriptions: Single<List<Subscription>>

    /** Moves the subscriptions bought on this device onto the signed-in account. */
    fun linkSubscriptionsFromDeviceToAccount(): Completable
}
