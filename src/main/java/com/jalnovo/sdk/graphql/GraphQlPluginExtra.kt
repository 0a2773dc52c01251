/*
 * Carries optional custom scalar adapters into the plugin's initialize; null means none.
 */
package com.jalnovo.sdk.graphql

import com.jalnovo.sdk.graphql.adapter.CustomScalarTypeAdapterEntry
import com.jalnovo.sdk.plugin.PluginExtra

class GraphQlPluginExtra(val graphQlScalarTypeAdapters: List<CustomScalarTypeAdapterEntry>? = null) : PluginExtra
