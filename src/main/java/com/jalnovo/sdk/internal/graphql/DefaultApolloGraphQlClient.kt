/*
 * Implements ApolloGraphQlClient around a CustomScalarTypeAdapterProvider that it receives at
 * construction and keeps privately.
 */
package com.jalnovo.sdk.internal.graphql

import com.jalnovo.sdk.internal.graphql.adapters.CustomScalarTypeAdapterProvider

class DefaultApolloGraphQlClient(private val adapterProvider: CustomScalarTypeAdapterProvider) :
    ApolloGraphQlClient
