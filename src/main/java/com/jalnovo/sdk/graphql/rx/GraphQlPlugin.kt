/*
 * Mirrors the base GraphQL plugin for the rx package. Its initialize accepts the base
 * GraphQlPluginExtra and injects its fields from the rx component. It then registers the api under
 * the rx GraphQlApi class key and forwards any scalar adapters. The fields stay unset until
 * initialize runs.
 */
package com.jalnovo.sdk.graphql.rx

import com.jalnovo.sdk.content.GraphQlConverterProvider
import com.jalnovo.sdk.graphql.GraphQlPluginExtra
import com.jalnovo.sdk.graphql.rx.internal.DaggerGraphQlComponent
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
        // A null extra, or one that is not a GraphQlPluginExtra, leaves the adapter list null, so
        // nothing is overridden.
        val graphQlExtra = (extra as? GraphQlPluginExtra)
        val graphQlScalarTypeAdapters = graphQlExtra?.graphQlScalarTypeAdapters



        DaggerGraphQlComponent.builder()
            .registry(registry)
            .build()
            .inject(this)

        registry.registerPluginApi(GraphQlApi::class.java, api)

        if (graphQlScalarTypeAdapters != null) {
            scalarTypeProvider.registerOverrideAdapters(graphQlScalarTypeAdapters)
        }
    }
}
