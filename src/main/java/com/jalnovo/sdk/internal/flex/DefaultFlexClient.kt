/*
 * Sends one flex execution call for a service transaction and turns the reply into a single
 * ExecutionResponse. The flex configuration is loaded first. A link is then chosen from it and
 * shaped by tokens, overrides and headers. The request carries the flex parameters as query
 * parameters for GET and as a serialized body for other methods. Two response handlers are tried
 * in order: one decodes a successful body, the other accepts an error status whose JSON body
 * parses to a non-empty FlexExecutionResponse. The returned Single logs each stage to the
 * transaction and fails when the decoded response carries no data.
 */
package com.jalnovo.sdk.internal.flex

import com.jalvivik.core.networking.asRequest
import com.jalvivik.core.networking.converters.Converter
import com.jalvivik.core.networking.handlers.DefaultResponseTransformer
import com.jalvivik.core.networking.handlers.ResponseHandler
import com.jalvivik.core.networking.prepareCall
import com.jalvivik.core.networking.Response as NetworkResponse
import com.jalnovo.sdk.flex.ExecutionResponse
import com.jalnovo.sdk.flex.FlexExecutionResponse
import com.jalnovo.sdk.flex.FlexOptions
import com.jalnovo.sdk.flex.FlexResponse
import com.jalnovo.sdk.flex.isNotNullOrEmpty
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.configuration.EXECUTE
import com.jalnovo.sdk.internal.networking.ConverterProvider
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.service.exceptionHandler
import com.jalnovo.sdk.internal.telemetry.dust.Dust
import com.jalnovo.sdk.service.NetworkConnectionException
import com.jalnovo.sdk.service.ServiceRequestException
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.Response
import unnamed.DustServerPlayloadException
import unnamed.dustServerPayload
import unnamed.executeCall
import unnamed.logError
import unnamed.logRequest
import unnamed.logSuccess

/**
 * Both providers are read on each execute call, and the class holds no other state between calls.
 */
internal class DefaultFlexClient(
    private val configurationProvider: ConfigurationProvider,
    private val converterProvider: ConverterProvider
) : FlexClient {

    /**
     * The link and request are built only when the configuration Single emits. tokenMap fills the
     * link templates, and flexOptions selects the link, its override, headers and parameters.
     */
    override fun execute(
        transaction: ServiceTransaction,
        tokenMap: Map<String, String>,
        flexOptions: FlexOptions
    ): Single<ExecutionResponse> {
        // The same converter decodes success and error bodies and serializes the non-GET request
        // body.
        val moshiIdentityConverter: Converter = converterProvider.moshiIdentityConverter
        // If getLink throws for flexOptions.key, the configuration's execution link is used
        // instead. In both cases the templates are then filled from tokenMap.
        return configurationProvider.getServiceConfiguration(transaction) { it.flex }.flatMap { configuration ->
            val link = runCatching { configuration.client.getLink(flexOptions.key) }
                .getOrElse { configuration.execution }
                .updateTemplates(tokenMap)
                .let {
                    // An override that returns null leaves the link unchanged.
                    flexOptions.configOverride?.invoke(it) ?: it
                }
                .let {
                    // A null or empty header map skips withHeaders, so it is called only with at
                    // least one header.
                    flexOptions.headers?.takeIf { it.isNotEmpty() }?.let { headers ->
                        it.withHeaders(headers)
                    } ?: it
                }
            // The comparison is case-sensitive: only exactly "GET" puts the parameters in the
            // query, and any other value, "get" included, takes the body path.
            val request = if (link.method == "GET") {
                // Order matters because firstOrNull stops at the first match. The success handler
                // is tried first, so the error handler only decides on responses that are not
                // successful.
                val handlers = arrayOf<ResponseHandler<FlexResponse<FlexExecutionResponse>>>(
                    object : ResponseHandler<FlexResponse<FlexExecutionResponse>> {
                        override fun canHandle(response: Response): Boolean = response.isSuccessful

                        // A header with several values is joined with commas, e.g. values [a, b]
                        // become "a,b". The body is closed by use after decoding, and a null body
                        // or a null decode result throws.
                        override fun handle(response: Response): FlexResponse<FlexExecutionResponse> = response.body.use {
                            FlexResponse(
                                flexResponse = moshiIdentityConverter.deserialize<FlexExecutionResponse>(
                                    it!!.source(),
                                    FlexExecutionResponse::class.java
                                )!!,
                                headers = response.headers.toMultimap().mapValues { it.value.joinToString(",") }
                            )
                        }
                    },
                    object : ResponseHandler<FlexResponse<FlexExecutionResponse>> {
                        // canHandle writes this field and handle reads it, so handle depends on
                        // canHandle having returned true on this instance just before. The
                        // transformer below calls them in that order.
                        private var preParsedError: FlexExecutionResponse? = null

                        override fun canHandle(response: Response): Boolean {
                            if (!response.isSuccessful) {
                                val preParsedError = runCatching {
                                    // peekBody copies at most 4096 bytes without consuming the
                                    // body. When this handler declines, the exception handler can
                                    // still read the full body.
                                    val peekBody = response.peekBody(4096)
                                    // Only a JSON content subtype is parsed. Any other or missing
                                    // content type, or a parse failure caught by runCatching,
                                    // yields null.
                                    if (peekBody.contentType()?.subtype == "json")
                                        moshiIdentityConverter.deserialize(
                                            peekBody.byteStream(),
                                            FlexExecutionResponse::class.java
                                        )
                                    else null
                                }.getOrNull()
                                preParsedError?.let { this.preParsedError = it }
                                // The handler accepts only when a body was parsed and
                                // isNotNullOrEmpty holds for it.
                                return preParsedError.isNotNullOrEmpty()
                            }
                            return false
                        }

                        // Results decoded from an error body carry no headers, unlike the success
                        // handler's results.
                        override fun handle(response: Response): FlexResponse<FlexExecutionResponse>
                            = FlexResponse(
                                flexResponse = preParsedError ?: throw IllegalStateException(),
                                headers = emptyMap()
                            )
                    }
                )
                link.toLinkBuilder()
                    .queryParams {
                        // Here flexParams become query parameters. On the other branch the same
                        // value is serialized as the request body.
                        add(flexOptions.flexParams)
                    }
                    .build()
                    .asRequest(
                        client = transaction.client,
                        responseTransformer = DefaultResponseTransformer<FlexResponse<FlexExecutionResponse>>(
                            { response ->
                                // The first handler accepting the response wins; otherwise the error comes from the transaction's exception handler.
                                val handler = handlers.firstOrNull { it.canHandle(response) }
                                if (handler == null) {
                                    // The exception handler's result is cast to Throwable. The
                                    // Dust server payload is attached as a suppressed exception so
                                    // it travels with the thrown error.
                                    val error = exceptionHandler(transaction).handle(response) as Throwable
                                    error.addSuppressed(DustServerPlayloadException(response.dustServerPayload))
                                    throw error
                                }
                                // NetworkResponse keeps the raw response next to the decoded body,
                                // and the raw response is later passed to logSuccess.
                                NetworkResponse(response, handler.handle(response))
                            },
                            { throwable, _ ->
                                throw NetworkConnectionException(
                                    transactionId = transaction.id,
                                    cause = throwable
                                )
                            }
                        )
                    )
            } else {
                // These are the same two handlers, in the same order, as on the GET branch.
                val handlers = arrayOf<ResponseHandler<FlexResponse<FlexExecutionResponse>>>(
                    object : ResponseHandler<FlexResponse<FlexExecutionResponse>> {
                        override fun canHandle(response: Response): Boolean = response.isSuccessful

                        override fun handle(response: Response): FlexResponse<FlexExecutionResponse>
                            = response.body.use {
                            FlexResponse(
                                flexResponse = moshiIdentityConverter.deserialize<FlexExecutionResponse>(
                                    it!!.source(),
                                    FlexExecutionResponse::class.java
                                )!!,
                                headers = response.headers.toMultimap().mapValues { it.value.joinToString(",") }
                            )
                        }
                    },
                    object : ResponseHandler<FlexResponse<FlexExecutionResponse>> {
                        private var preParsedError: FlexExecutionResponse? = null

                        override fun canHandle(response: Response): Boolean {
                            if (!response.isSuccessful) {
                                val preParsedError = runCatching {
                                    val peekBody = response.peekBody(4096)
                                    if (peekBody.contentType()?.subtype == "json")
                                        moshiIdentityConverter.deserialize(
                                            peekBody.byteStream(),
                                            FlexExecutionResponse::class.java
                                        )
                                    else null
                                }.getOrNull()
                                preParsedError?.let { this.preParsedError = it }
                                return preParsedError.isNotNullOrEmpty()
                            }
                            return false
                        }

                        override fun handle(response: Response): FlexResponse<FlexExecutionResponse>
                            = FlexResponse(
                                flexResponse = preParsedError ?: throw IllegalStateException(),
                                headers = emptyMap()
                            )
                    }
                )
                // Null flexParams give a null body argument.
                val bodyArg = flexOptions.flexParams?.let {
                    moshiIdentityConverter.serialize(it)
                }
                link.asRequest(
                    client = transaction.client,
                    responseTransformer = DefaultResponseTransformer<FlexResponse<FlexExecutionResponse>>(
                        { response ->
                            // The first handler accepting the response wins; otherwise the error comes from the transaction's exception handler.
                            val handler = handlers.firstOrNull { it.canHandle(response) }
                            if (handler == null) {
                                val error = exceptionHandler(transaction).handle(response) as Throwable
                                error.addSuppressed(DustServerPlayloadException(response.dustServerPayload))
                                throw error
                            }
                            NetworkResponse(response, handler.handle(response))
                        },
                        { throwable, _ ->
                            throw NetworkConnectionException(
                                transactionId = transaction.id,
                                cause = throwable
                            )
                        }
                    ),
                    body = bodyArg
                )
            }

            val dustEvent = Dust.Events.EXECUTE
            // The call is prepared here so that the dispose hook below cancels this same call
            // object.
            val call = request.prepareCall()
            // Disposing the subscription cancels the call, and subscribeOn moves execution to the
            // io scheduler.
            transaction.executeCall(request, call)
                .doOnDispose { call.cancel() }
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { transaction.logRequest(dustEvent, null) }
                .doOnError {
                    // Reasons are taken from the error before it is logged.
                    transaction.addReasonsFromError(it)
                    transaction.logError(dustEvent, it, null)
                }
                .doOnEvent { _, _ -> transaction.edgeLogTransaction.appendRequest() }
                .map {
                    // This runs only on success. The appendRequest hook above runs on both success
                    // and error.
                    transaction.logSuccess(dustEvent, it.rawResponse, null)
                    // The unwrapped body then goes to flatMap. If it has data, that data is
                    // returned with the response headers copied into it. If it has none, the
                    // Single fails with the body error's service exception, or with a
                    // ServiceRequestException for the transaction id when there is no error.
                    it.body
                }
                .flatMap { response ->
                    response.flexResponse.data?.let { Single.just(it.copy(headers = response.headers)) }
                        ?: Single.error(response.flexResponse.error?.toServiceException(transaction.id)
                            ?: ServiceRequestException(transaction.id))
                }
        }
    }
}
