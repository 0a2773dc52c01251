package com.jalnovo.sdk.internal.graphql

/**
 * Runs GraphQL operations through the Apollo client; the GraphQL API is built on top of it.
 */
interface ApolloGraphQlManager
