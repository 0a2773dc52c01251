/*
 * Plugs Flex into the plugin registry by injecting a FlexApi through Dagger and publishing it for
 * lookup by its class.
 */
package com.jalnovo.sdk.flex

import com.jalnovo.sdk.internal.flex.DaggerFlexPluginComponent
import com.jalnovo.sdk.plugin.Plugin
import com.jalnovo.sdk.plugin.PluginExtra
import com.jalnovo.sdk.plugin.PluginRegistry

class FlexPlugin : Plugin {
    @SuppressWarnings("LateinitUsage")
    internal lateinit var api: FlexApi

    override fun initialize(registry: PluginRegistry, extra: PluginExtra?) {
        DaggerFlexPluginComponent.builder()
            .registry(registry).build().inject(this)

        // This has to come after inject. Reading api before then throws, because the property is
        // lateinit.
        registry.registerPluginApi(FlexApi::class.java, api)
    }
}
