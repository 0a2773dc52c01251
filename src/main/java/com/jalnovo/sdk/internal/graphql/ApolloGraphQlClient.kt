/*
 * Declares ApolloGraphQlClient as an interface with no members, which DefaultApolloGraphQlClient
 * implements.
 */
package com.jalnovo.sdk.internal.graphql

interface ApolloGraphQlClient
