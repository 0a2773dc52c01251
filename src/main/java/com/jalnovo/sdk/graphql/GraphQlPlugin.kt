/*
 * Sets up the GraphQL plugin in initialize. It reads optional scalar adapters from the extra,
 * builds a dependency component around the registry and injects the three fields. It then
 * registers the injected api under GraphQlApi and passes any adapters to the scalar provider. The
 * lateinit fields stay unset until initialize runs.
 */
package com.jalnovo.sdk.graphql

import com.jalnovo.sdk.content.GraphQlConverterProvider
import com.jalnovo.sdk.graphql.internal.DaggerGraphQlComponent
import com.jalnovo.sdk.internal.graphql.adapters.CustomScalarTypeAdapterProvider
import com.jalnovo.sdk.plugin.Plugin
import com.jalnovo.sdk.plugin.PluginExtra
import com.jalnovo.sdk.plugin.PluginRegistry

import javax.inject.Inject

class GraphQlPlugin : Plugin {

    @Inject
    lateinit var api: GraphQlApi

    @Inject
    lateinit var converterProvider: GraphQlConverterProvider

    @Inject
    internal lateinit var scalarTypeProvider: CustomScalarTypeAdapterProvider

    override fun onReady() {
        super.onReady()
    }

    override fun initialize(registry: PluginRegistry, extra: PluginExtra?) {
        val graphQlExtra = (extra as? GraphQlPluginExtra)
        val graphQlScalarTypeAdapters = graphQlExtra?.graphQlScalarTypeAdapters



        DaggerGraphQlComponent.builder()
            .registry(registry)
            .build()
            .inject(this)

        // This must follow inject, because api is lateinit and reading it any earlier throws.
        registry.registerPluginApi(GraphQlApi::class.java, api)

        if (graphQlScalarTypeAdapters != null) {
            scalarTypeProvider.registerOverrideAdapters(graphQlScalarTypeAdapters)
        }
    }
}
