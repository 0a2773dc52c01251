/*
 * Sends telemetry events as JSON to a service link obtained from ConfigurationProvider and turns
 * the HTTP reply into a TelemetryResponse inside an RxJava Single. The typed overloads serialize
 * with Moshi and hand the JSON string to the string overloads. Those resolve the link, apply the
 * caller's headers map to it, build the request and run it on the io scheduler. postEvents chooses
 * a validation or telemetry response handler from useProxy. horaEventValidation posts to the link
 * from dustValidatePostLinkFn, or answers at once with a fixed message when that function is null.
 */
package com.jalnovo.sdk.internal.telemetry

import com.jalvivik.core.networking.Link
import com.jalvivik.core.networking.OptionalHeader
import com.jalvivik.core.networking.asRequest
import com.jalvivik.core.networking.call
import com.jalvivik.core.networking.handlers.DefaultResponseTransformer
import com.jalvivik.core.networking.handlers.ResponseHandler
import com.jalvivik.core.networking.prepareCall
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.configuration.Services
import com.jalnovo.sdk.internal.networking.ConverterProvider
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.service.exceptionHandler
import com.jalnovo.sdk.service.NetworkConnectionException
import com.squareup.moshi.Types
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import okhttp3.Request
import okhttp3.Response
import unnamed.DustServerPlayloadException
import unnamed.getDustServerPayload

/**
 * dustPostLinkFn and dustValidatePostLinkFn are passed to getServiceLinkNoDust to pick the target
 * link; when dustValidatePostLinkFn is null, horaEventValidation makes no request at all.
 */
internal class DefaultTelemetryClient(
    private val configurationProvider: ConfigurationProvider,
    private val converters: ConverterProvider,
    private val dustPostLinkFn: (Services) -> Link,
    private val dustValidatePostLinkFn: ((Services) -> Link)? = null,
    private val createValidationResponseHandler: ResponseHandler<ValidatedTelemetryResponse> = createValidationResponseHandler()
) : TelemetryClient {

    /**
     * Use this for sending a single event
     */
    override fun postEvents(transaction: ServiceTransaction, headers: Map<String, String>, event: TelemetryEvent<*, *>, eventType: Type, useProxy: Boolean): Single<TelemetryResponse> {
        // The single event is wrapped in a one-element list, and the Moshi type is built as
        // List<eventType>, so the body is a JSON array holding one element, the same array form
        // the string overload posts.
        val jsonBody = converters.moshiIdentityConverter.serialize(listOf(event), Types.newParameterizedType(List::class.java, eventType))
        return postEvents(transaction, headers, jsonBody, useProxy)
    }

    /**
     * Use this for sending any number of events
     */
    override fun postEvents(transaction: ServiceTransaction, headers: Map<String, String>, json: String, useProxy: Boolean): Single<TelemetryResponse> {
        // The handler is chosen before the link is resolved: with useProxy the reply is parsed as
        // a validation result, otherwise as a telemetry result built with this transaction and the
        // converters.
        val responseHandler: ResponseHandler<out TelemetryResponse> = if (useProxy) {
            createValidationResponseHandler()
        } else {
            createTelemetryResponseHandler(transaction, converters)
        }
        // Nothing is sent until the link Single emits; an error while resolving the link reaches
        // the subscriber through flatMap without a request being made.
        return configurationProvider.getServiceLinkNoDust(transaction, dustPostLinkFn).flatMap { serviceLink ->
            val builder = serviceLink.toLinkBuilder()
            // Use proxy if this is for validation instead of sending telemetry
            if (useProxy) {
                // Only proxy (validation) requests get this header, added to the builder before
                // the link is built.
                builder.applyOptionalHeaders(listOf(OptionalHeader("X-FentaTia-Hora-Proxy", "", "")))
            }
            // The caller's headers map is applied to the built link, so it comes after the
            // optional proxy header.
            val laterLink = builder.build().updateTemplates(headers)
            // Handlers are tried in array order and the first whose canHandle accepts the response
            // parses it.
            val handlers = arrayOf(responseHandler)
            val request = laterLink.asRequest(
                    client = transaction.client,
                    responseTransformer = DefaultResponseTransformer(
                        { response: Response ->
                            // first handler able to handle the response wins, otherwise raise the service error
                            val handler = handlers.firstOrNull { it.canHandle(response) }
                            if (handler == null) {
                                // A response no handler accepts becomes the transaction's service
                                // exception, with the server payload attached as a suppressed
                                // exception so it reaches the subscriber with the error.
                                val exception = exceptionHandler(transaction).handle(response)
                                exception.addSuppressed(DustServerPlayloadException(response.getDustServerPayload()))
                                throw exception
                            }
                            // The raw response is paired with the parsed body; the later map keeps
                            // only the body.
                            com.jalvivik.core.networking.Response(response, handler.handle(response))
                        },
                        { throwable: Throwable, _: Request ->
                            throw NetworkConnectionException(transaction.id, cause = throwable)
                        }
                    ),
                    body = json
            )
            // The prepared call is kept in a local so that disposing the Single can cancel this
            // exact call.
            val call = request.prepareCall()
            // subscribeOn(Schedulers.io()) moves subscription, and so the network call, onto the
            // io scheduler whatever thread the subscriber uses.
            call(request, call)
                .doOnDispose {
                    call.cancel() // cancel the okhttp call so there's some cleanup
                }
                .subscribeOn(Schedulers.io())
                .map { it.body }
        }
    }

    override fun horaEventValidation(transaction: ServiceTransaction, headers: Map<String, String>, events: TelemetryEvent<*, *>, eventType: Type): Single<TelemetryResponse> {
        // Unlike the postEvents overload, the event is serialized with eventType as given and not
        // wrapped in a list.
        val jsonBody = converters.moshiIdentityConverter.serialize(events, eventType)
       return horaEventValidation(transaction, headers, jsonBody)
    }


    /**
     * Same request pipeline as postEvents, but with no proxy header and only the injected
     * validation handler.
     */
    override fun horaEventValidation(transaction: ServiceTransaction, headers: Map<String, String>, json: String): Single<TelemetryResponse> =
        dustValidatePostLinkFn
            ?.let { validationLink ->
                configurationProvider.getServiceLinkNoDust(
                    transaction,
                    validationLink
                ).flatMap { serviceLink ->
                    val laterLink = serviceLink.updateTemplates(headers)
                    val handlers = arrayOf(createValidationResponseHandler)
                    val request = laterLink.asRequest(
                        client = transaction.client,
                        responseTransformer = DefaultResponseTransformer(
                            { response: Response ->
                                // first handler able to handle the response wins, otherwise raise the service error
                                val handler = handlers.firstOrNull { it.canHandle(response) }
                                if (handler == null) {
                                    val exception = exceptionHandler(transaction).handle(response)
                                    exception.addSuppressed(DustServerPlayloadException(response.getDustServerPayload()))
                                    throw exception
                                }
                                com.jalvivik.core.networking.Response(response, handler.handle(response))
                            },
                            { throwable: Throwable, _: Request ->
                                throw NetworkConnectionException(transaction.id, cause = throwable)
                            }
                        ),
                        body = json
                    )
                    val call = request.prepareCall()
                    call(request, call)
                        .doOnDispose {
                            call.cancel() // cancel the okhttp call so there's some cleanup
                        }
                        .subscribeOn(Schedulers.io())
                        .map { it.body }
                } } ?: Single.create { it.onSuccess(ValidatedTelemetryResponse(validationResults = listOf(ValidationResult(message = "The validation of this events is deprecated and no longer possible.")))) }
}
