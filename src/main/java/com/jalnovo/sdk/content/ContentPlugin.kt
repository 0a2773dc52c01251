package com.jalnovo.sdk.content

import com.jalnovo.sdk.internal.content.DaggerContentPluginComponent
import com.jalnovo.sdk.plugin.Plugin
import com.jalnovo.sdk.plugin.PluginExtra
import com.jalnovo.sdk.plugin.PluginRegistry
import javax.inject.Inject

/**
 * Registers the [ContentApi] with the session.
 */
class ContentPlugin : Plugin {

    @Inject
    lateinit var api: ContentApi

    @Inject
    lateinit var converterProvider: GraphQlConverterProvider

    override fun initialize(registry: PluginRegistry, extra: PluginExtra?) {
        // The fields are set by the component, so injection comes before registration.
        DaggerContentPluginComponent.builder()
            .registry(registry)
            .build()
            .inject(this)

        registry.registerPluginApi(ContentApi::class.java, api)
    }
}
