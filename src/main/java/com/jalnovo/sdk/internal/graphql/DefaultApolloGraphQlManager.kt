/*
 * Implements ApolloGraphQlManager by holding its collaborators. It keeps the access-token
 * provider, the access-context updater, the configuration provider, the ApolloGraphQlClient and
 * the GraphQL SDK extension handler as given, but it does not keep the converter provider itself.
 */
package com.jalnovo.sdk.internal.graphql

import com.jalvivik.core.networking.converters.Converter
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.networking.ConverterProvider
import com.jalnovo.sdk.internal.token.AccessContextUpdater
import com.jalnovo.sdk.internal.token.AccessTokenProvider

internal class DefaultApolloGraphQlManager(
    private val accessTokenProvider: AccessTokenProvider,
    private val accessContextUpdater: AccessContextUpdater,
    private val configurationProvider: ConfigurationProvider,
    private val client: ApolloGraphQlClient,
    converterProvider: ConverterProvider,
    private val gqlSDKExtensionHandler: GraphQlSDKExtensionHandler
) : ApolloGraphQlManager {

    /**
     * Read once from the provider's moshiIdentityConverter at construction, so this instance keeps
     * that converter for its whole lifetime.
     */
    private val converter: Converter = converterProvider.moshiIdentityConverter
}
