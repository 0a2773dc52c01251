package com.jalnovo.sdk.internal.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.CustomScalarType
import com.jalnovo.sdk.graphql.adapter.CustomScalarTypeAdapterEntry
import com.jalnovo.sdk.internal.networking.ConverterProvider

/**
 * Holds the adapters the Apollo client uses for custom GraphQL scalars. The app may override the
 * adapter of any scalar through the plugin extra; an override replaces an earlier one for the
 * same scalar name.
 */
class CustomScalarTypeAdapterProvider(private val converterProvider: ConverterProvider) {

    private val overrides = LinkedHashMap<String, CustomScalarTypeAdapterEntry>()

    /** Registers [entries], each replacing any adapter registered before for its scalar. */
    @Synchronized
    fun registerOverrideAdapters(entries: List<CustomScalarTypeAdapterEntry>) {
        entries.forEach { overrides[it.scalarType.name] = it }
    }

    /** The adapter registered for [scalarType], or null to let Apollo use its own. */
    @Synchronized
    fun adapterFor(scalarType: CustomScalarType): Adapter<*>? = overrides[scalarType.name]?.adapter

    /** All registered adapters, in the form the Apollo client takes them. */
    @Synchronized
    fun customScalarAdapters(): CustomScalarAdapters {
        val builder = CustomScalarAdapters.Builder()
        overrides.values.forEach { builder.add(it.scalarType, it.adapter) }
        return builder.build()
    }
}
