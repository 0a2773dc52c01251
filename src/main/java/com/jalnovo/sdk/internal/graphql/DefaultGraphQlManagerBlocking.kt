/*
 * Resolves the service link for a GraphQL query, adjusts it, and hands the call to GraphQlClient.
 * The caller's block picks a link from Services through the configuration provider. The link's
 * declared optional headers are then matched against the caller's header values, and an
 * operationName query parameter is added when debug logging is on, before the built link is passed
 * on unchanged.
 */
package com.jalnovo.sdk.internal.graphql

import com.jalvivik.core.networking.Link
import com.jalvivik.core.networking.OptionalHeader
import com.jalvivik.core.networking.converters.Converter
import com.jalnovo.sdk.content.GraphQlResponse
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.configuration.Services
import com.jalnovo.sdk.internal.service.ResponseWithRegionAndDate
import com.jalnovo.sdk.internal.service.ServiceTransaction
import java.lang.reflect.Type

internal class DefaultGraphQlManagerBlocking(
    private val configurationProvider: ConfigurationProvider,
    private val graphQlClient: GraphQlClient
) : GraphQlManagerBlocking {

    override fun <RequestVariables, Response> queryBlocking(
        transaction: ServiceTransaction,
        request: GraphQlRequest<RequestVariables>,
        tokenMap: Map<String, String>,
        dustEvent: String,
        type: Type,
        deserializationConverterOverride: Converter?,
        optionalHeaders: Map<String, String>?,
        block: (Services) -> Link
    ): ResponseWithRegionAndDate<GraphQlResponse<Response>> {
        val link =
            configurationProvider.getServiceLinkBlocking(
                transaction = transaction,
                serviceBlock = block
            )
                .let { link ->
                    val linkOptionalHeaders = link.optionalHeaders
                    // Only headers the link already declares can be set. Each declared key found
                    // in optionalHeaders becomes an OptionalHeader that pairs the link's own value
                    // with the caller's value. Declared keys the caller omits are dropped, caller
                    // keys the link does not declare are ignored, and a null map drops every
                    // header.
                    val updatedOptionalHeaders =
                        linkOptionalHeaders.mapNotNull { (key, value) ->
                            if (optionalHeaders?.containsKey(key) == true) {
                                OptionalHeader(
                                    optionalHeaderKey = key,
                                    sdkSetHeaderValue = value,
                                    serviceSetHeaderValue = optionalHeaders.getValue(key)
                                )
                            } else null
                        }
                    link
                        .toLinkBuilder()
                        .queryParams {
                            if (configurationProvider.bootstrapConfiguration.enableDebugLogging) {
                                // The operation name is the text after the last colon of
                                // dustEvent; for example, "graphql:GetProfile" gives "GetProfile".
                                // If there is no colon, the whole event string is used.
                                to(
                                    "operationName",
                                    dustEvent.substringAfterLast(":")
                                )
                            }
                        }.applyOptionalHeaders(updatedOptionalHeaders)
                        .build()
                }

        return graphQlClient.queryBlocking(
            transaction = transaction,
            request = request,
            tokenMap = tokenMap,
            dustEvent = dustEvent,
            type = type,
            link = link,
            deserializationConverterOverride = deserializationConverterOverride
        )
    }
}
