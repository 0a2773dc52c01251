/*
 * Implements ContentClient by holding a configuration provider and a GraphQL converter provider,
 * and adds no members beyond them.
 */
package com.jalnovo.sdk.internal.content

import com.jalnovo.sdk.content.GraphQlConverterProvider
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider

internal class DefaultContentClient(
    private val configurationProvider: ConfigurationProvider,
    private val converterProvider: GraphQlConverterProvider
) : ContentClient {
}
