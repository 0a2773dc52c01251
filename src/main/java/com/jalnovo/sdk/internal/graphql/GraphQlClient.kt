/*
 * Defines the blocking GraphQlClient contract and the response handling it relies on.
 * graphQlHandler decides which HTTP replies it owns and parses them with parseGraphQl. When the
 * GraphQL envelope cannot be read, it falls back to parseStandardServiceError, and
 * isServiceErrorParsable lets canHandle leave standard service-error replies to other handlers.
 * Every parse failure ends in a thrown exception, so a returned envelope always holds non-null
 * data.
 */
package com.jalnovo.sdk.internal.graphql

import com.jalnovo.sdk.content.GraphQlErrorReason
import com.jalnovo.sdk.internal.service.ServiceError
import com.jalnovo.sdk.internal.service.ServiceErrorsResponse
import com.jalnovo.sdk.service.ServiceException
import com.jalvivik.core.logging.ExceptionEvent
import com.jalvivik.core.networking.Link
import com.jalvivik.core.networking.converters.Converter
import com.jalnovo.sdk.content.GraphQlResponse
import com.jalnovo.sdk.internal.service.ResponseWithRegionAndDate
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalvivik.core.networking.handlers.ResponseHandler
import java.lang.reflect.Type
import okhttp3.Response
import okio.Buffer
import okio.BufferedSource

internal interface GraphQlClient {

    @Suppress("LongParameterList")
    fun <RequestVariables, Response> queryBlocking(
        transaction: ServiceTransaction,
        request: GraphQlRequest<RequestVariables>,
        tokenMap: Map<String, String>,
        dustEvent: String,
        type: Type,
        link: Link,
        deserializationConverterOverride: Converter?
    ): ResponseWithRegionAndDate<GraphQlResponse<Response>>
}

/**
 * Builds a handler for one response type. When customConverter is given, it replaces builtIn only
 * for the GraphQL envelope; the service-error checks and the service-error parsing always use
 * builtIn.
 */
internal fun <OUT> graphQlHandler(
    transaction: ServiceTransaction,
    builtIn: Converter,
    customConverter: Converter?,
    type: Type
): ResponseHandler<ResponseWithRegionAndDate<GraphQlResponse<OUT>>> =
    object : ResponseHandler<ResponseWithRegionAndDate<GraphQlResponse<OUT>>> {
        override fun canHandle(response: Response): Boolean {
            // Unsuccessful responses carrying standard service errors are left to the other handlers
            val canHandle: Boolean
            // Only the first 2048 bytes are peeked, which leaves the body unconsumed for handle;
            // successful replies skip this check entirely.
            if (!response.isSuccessful) {
                response
                    .peekBody(2048)
                    .source()
                    .apply {
                        canHandle =
                            !isServiceErrorParsable(
                                builtIn,
                                this
                            )
                    }
            } else {
                canHandle = true
            }

            return canHandle
        }

        // Closes the response when done. Each branch either returns the parsed envelope with the
        // x-fentatia-region and date headers, each null when absent, or throws from
        // parseStandardServiceError.
        override fun handle(response: Response): ResponseWithRegionAndDate<GraphQlResponse<OUT>> =
            response.use {
                // A missing body fails here with IllegalStateException, before any parsing is
                // attempted.
                checkNotNull(response.body) {
                    "The request returned a null body"
                }

                if (response.isSuccessful) {
                    response.body!!.source().let { source ->
                        runCatching {
                            parseGraphQl<OUT>(
                                transaction,
                                customConverter ?: builtIn,
                                response.code,
                                source,
                                type
                            )
                        }.map { parseSourceResponse ->
                            ResponseWithRegionAndDate(
                                response = parseSourceResponse,
                                region = response.headers["x-fentatia-region"],
                                date = response.headers["date"]
                            )
                        }.getOrElse {
                            throw parseStandardServiceError(
                                transaction,
                                builtIn,
                                response.code,
                                source,
                                it
                            )
                        }
                    }
                } else {
                    // Unsuccessful bodies are read fully into memory first, so the same bytes can
                    // be parsed twice: once as a GraphQL envelope and, if that fails, again as a
                    // service-error list.
                    response.body!!.string().toByteArray().let { byteArray ->
                        Buffer().write(byteArray).let { buffer ->
                            runCatching {
                                parseGraphQl<OUT>(
                                    transaction,
                                    customConverter ?: builtIn,
                                    response.code,
                                    buffer,
                                    type
                                )
                            }.map { parseBufferedResponse ->
                                ResponseWithRegionAndDate(
                                    response = parseBufferedResponse,
                                    region = response.headers["x-fentatia-region"],
                                    date = response.headers["date"]
                                )
                            }.getOrElse {
                                /*
                                 * The buffer has already been read, so it is refilled before parsing the
                                 * standard service error from it.
                                 **/
                                buffer.clear()
                                buffer.write(byteArray)
                                throw parseStandardServiceError(
                                    transaction,
                                    builtIn,
                                    response.code,
                                    buffer,
                                    it
                                )
                            }
                        }
                    }
                }
            }
    }

/**
 * Deserializes the envelope with the given type token and requires data to be present. Null data
 * with errors becomes a ServiceException; null data with no errors fails checkNotNull; data with
 * errors is returned as is, which keeps partial results. A null result from the converter throws
 * NullPointerException through the !!.
 */
internal fun <OUT> parseGraphQl(
    transaction: ServiceTransaction,
    converter: Converter,
    code: Int,
    bufferedSource: BufferedSource,
    type: Type
): GraphQlResponse<OUT> {
    val graphQlResponse = converter.deserialize<GraphQlResponse<OUT>>(bufferedSource, type)!!

    // An error without an extensions code gets the code "graphql-error", and its message,
    // locations and path are copied over.
    if (graphQlResponse.data == null && graphQlResponse.errors.isNotEmpty()) {
        throw ServiceException.create(
            responseCode = code,
            transactionId = transaction.id,
            errors =
                graphQlResponse.errors.map { error ->
                    GraphQlErrorReason(
                        code = error.extensions?.code ?: "graphql-error",
                        description = error.message,
                        errorLocations = error.locations,
                        path = error.path
                    )
                }
        )
    }

    checkNotNull(graphQlResponse.data) { "The request completed successfully but the data field is null" }
    return graphQlResponse
}

/**
 * Turns a failed GraphQL parse into a ServiceException; it always throws and never returns its
 * declared Throwable. ServiceException and IllegalStateException pass through unchanged, so
 * GraphQL errors and the null-data check keep their own exceptions. Any other failure is logged,
 * and the body is then read as a standard service-error list.
 */
fun parseStandardServiceError(
    transaction: ServiceTransaction,
    converter: Converter,
    code: Int,
    bufferedSource: BufferedSource,
    t: Throwable
): Throwable {
    if (t is ServiceException || t is IllegalStateException) {
        throw t
    } else {
        transaction.log(ExceptionEvent("GraphQlDeserializationFailed", t))

        // If the body is not a service-error list either, two synthetic unexpectedError entries
        // are built, one from the failure and one from the source's string form, and each is cut
        // to 140 characters.
        val response =
            runCatching {
                // A null result also fails here through the !!, and so reaches the fallback below.
                converter.deserialize<ServiceErrorsResponse>(bufferedSource, ServiceErrorsResponse::class.java)!!
            }.fold(
                onSuccess = { it },
                onFailure = {
                    transaction.log(
                        ExceptionEvent("ServiceErrorsResponseDeserializationFailed", it)
                    )
                    ServiceErrorsResponse(
                        listOf(
                            ServiceError(
                                code = "unexpectedError",
                                reason =
                                it.toString().take(140)
                            ),
                            ServiceError(
                                code = "unexpectedError",
                                reason =
                                bufferedSource.toString().take(140)
                            )
                        )
                    )
                }
            )
        // The original failure t is passed along with the code, the transaction id, and the parsed
        // or synthetic errors.
        throw ServiceException.create(code, transaction.id, response.errors, t)
    }
}

/**
 * Returns true only when the source deserializes to a service-error list with at least one error;
 * a converter exception, a null result or an empty list all give false.
 */
fun isServiceErrorParsable(converter: Converter, bufferedSource: BufferedSource) =
    runCatching {
        converter
            .deserialize<ServiceErrorsResponse>(bufferedSource, ServiceErrorsResponse::class.java)!!
            .errors
            .isNotEmpty()
    }.getOrDefault(false)
