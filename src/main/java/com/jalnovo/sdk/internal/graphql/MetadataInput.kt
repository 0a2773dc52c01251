package com.jalnovo.sdk.internal.graphql

/**
 * The GraphQL metadata input (whether the request is a test), shared with the orchestration
 * inputs that carry it too.
 */
typealias MetadataInput = com.jalnovo.sdk.orchestration.disney.MetadataInput
