/*
 * Implements the rx GraphQlApi while holding a base-package GraphQlApi instance.
 */
package com.jalnovo.sdk.graphql.rx

internal class DefaultGraphQlApi(private val graphQlApi: com.jalnovo.sdk.graphql.GraphQlApi) : GraphQlApi
