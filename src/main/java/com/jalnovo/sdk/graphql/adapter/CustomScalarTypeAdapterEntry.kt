/*
 * Pairs an Apollo custom scalar type with the adapter used for it.
 */
package com.jalnovo.sdk.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarType

data class CustomScalarTypeAdapterEntry(val scalarType: CustomScalarType, val adapter: Adapter<*>)
