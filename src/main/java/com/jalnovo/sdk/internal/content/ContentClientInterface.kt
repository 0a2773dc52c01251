package com.jalnovo.sdk.internal.content

/**
 * The content plugin's service client. It declares no calls of its own: the content APIs reach the
 * service through the GraphQL client, and this type only ties the client's dependencies
 * (configuration and converters) into the plugin graph.
 */
internal interface ContentClient
