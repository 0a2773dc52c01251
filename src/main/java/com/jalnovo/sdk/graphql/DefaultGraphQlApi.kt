/*
 * Declares the internal GraphQlApi implementation, taking a provider of ServiceTransaction
 * instances, the Apollo GraphQL manager and session-renewal transformers through its constructor.
 */
package com.jalnovo.sdk.graphql

import com.jalnovo.sdk.internal.graphql.ApolloGraphQlManager
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.session.RenewSessionTransformers

import javax.inject.Provider

internal class DefaultGraphQlApi constructor(
    private val transactionProvider: Provider<ServiceTransaction>,
    private val graphQlManager: ApolloGraphQlManager,
    private val renewSessionTransformers: RenewSessionTransformers
) : GraphQlApi
