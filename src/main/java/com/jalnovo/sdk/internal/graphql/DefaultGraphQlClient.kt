/*
 * Sends a GraphQL request over a templated service link and turns the raw HTTP reply into a typed
 * GraphQlResponse with region and date. The request body is always serialized with the built-in
 * converter, and replies go through a single graphQlHandler. A reply that the handler refuses
 * becomes the exception built by exceptionHandler, and a transport failure becomes a
 * NetworkConnectionException tied to the transaction id.
 */
package com.jalnovo.sdk.internal.graphql

import com.jalvivik.core.networking.Link
import com.jalvivik.core.networking.asRequest
import com.jalvivik.core.networking.converters.Converter
import com.jalvivik.core.networking.handlers.DefaultResponseTransformer
import com.jalnovo.sdk.content.GraphQlResponse
import com.jalnovo.sdk.internal.service.ResponseWithRegionAndDate
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.service.exceptionHandler
import com.jalnovo.sdk.service.NetworkConnectionException
import com.squareup.moshi.Types
import unnamed.DustServerPlayloadException
import unnamed.executeRequestBlocking
import unnamed.getDustServerPayload
import java.lang.reflect.Type

@Suppress("LongParameterList")
internal class DefaultGraphQlClient(private val converter: Converter) : GraphQlClient {

    override fun <RequestVariables, Response> queryBlocking(
        transaction: ServiceTransaction,
        request: GraphQlRequest<RequestVariables>,
        tokenMap: Map<String, String>,
        dustEvent: String,
        type: Type,
        link: Link,
        deserializationConverterOverride: Converter?
    ): ResponseWithRegionAndDate<GraphQlResponse<Response>> {
        // Wraps the caller's payload type so the converter sees the full envelope; for example, a
        // type of Profile becomes GraphQlResponse<Profile>.
        val responseTypeToken = Types.newParameterizedType(GraphQlResponse::class.java, type)
        val handlers = arrayOf(
            graphQlHandler<Response>(
                transaction = transaction,
                builtIn = converter,
                customConverter = deserializationConverterOverride,
                type = responseTypeToken
            )
        )

        // Token placeholders in the link are filled from tokenMap before the request is built.
        return link.updateTemplates(tokenMap).asRequest(
            client = transaction.client,
            responseTransformer =
                DefaultResponseTransformer(
                    responseHandler = { response ->
                        val handler = handlers.firstOrNull { it.canHandle(response) }
                        if (handler != null) {
                            com.jalvivik.core.networking.Response(response, handler.handle(response))
                        } else {
                            // What getDustServerPayload extracts from the response is attached as
                            // a suppressed exception, so the thrown error also carries the server
                            // payload.
                            throw exceptionHandler(transaction).handle(response).also {
                                it.addSuppressed(DustServerPlayloadException(getDustServerPayload(response)))
                            }
                        }
                    },
                    errorHandler = { throwable, _ ->
                        throw NetworkConnectionException(transaction.id, cause = throwable)
                    }
                ),
            body = converter.serialize(request)
        ).executeRequestBlocking(transaction, dustEvent)
    }
}
