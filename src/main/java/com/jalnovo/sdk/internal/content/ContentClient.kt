package com.jalnovo.sdk.internal.content

/**
 * The content service's client: reaches the service through the configuration's links and reads
 * its GraphQL answers.
 */
internal interface ContentClient
