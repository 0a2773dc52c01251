/*
 * Builds the subscription Dagger component from the plugin registry, injects api, and publishes it
 * to the registry.
 */
package com.jalnovo.sdk.subscription

import com.jalnovo.sdk.internal.subscription.DaggerSubscriptionComponent
import com.jalnovo.sdk.plugin.Plugin
import com.jalnovo.sdk.plugin.PluginExtra
import com.jalnovo.sdk.plugin.PluginRegistry

class SubscriptionPlugin : Plugin {

    lateinit var api: SubscriptionApi

    override fun initialize(
        registry: PluginRegistry,
        extra: PluginExtra?
    ) {
        DaggerSubscriptionComponent.builder()
            .registry(registry)
            .build()
            .inject(this)

        // Must run after inject, since api is lateinit and unset before it.
        registry.registerPluginApi(SubscriptionApi::class.java, api)
    }
}
