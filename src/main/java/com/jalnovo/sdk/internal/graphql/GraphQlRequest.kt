package com.jalnovo.sdk.internal.graphql

/**
 * The body of a GraphQL request: the [query] document, its [variables], and the
 * [operationName] of the operation in the document to run.
 */
interface GraphQlRequest<out V> {
    val query: String
    val variables: V
    val operationName: String
}
