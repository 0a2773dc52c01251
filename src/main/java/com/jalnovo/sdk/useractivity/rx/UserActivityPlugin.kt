package com.jalnovo.sdk.useractivity.rx

import com.jalnovo.sdk.plugin.Plugin
import com.jalnovo.sdk.plugin.PluginExtra
import com.jalnovo.sdk.plugin.PluginRegistry
import com.jalnovo.sdk.useractivity.rx.internal.DaggerUserActivityComponentRx
import javax.inject.Inject

/**
 * Registers the Rx [UserActivityApi] of a session.
 */
class UserActivityPlugin : Plugin {

    @Inject
    lateinit var api: UserActivityApi

    override fun initialize(registry: PluginRegistry, extra: PluginExtra?) {
        // Injection first: api is lateinit and unset until then.
        DaggerUserActivityComponentRx.builder()
            .registry(registry)
            .build()
            .inject(this)

        registry.registerPluginApi(UserActivityApi::class.java, api)
    }
}
