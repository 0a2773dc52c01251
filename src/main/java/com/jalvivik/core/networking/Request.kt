package com.jalvivik.core.networking

import com.jalvivik.core.networking.handlers.ResponseTransformer
import com.jalvivik.core.networking.handlers.noOpResponseTransformer
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Type specific wrapper around OkHttp request, with added timeout support
 *
 * We rely on the caller to provide the [client].
 *
 * @param client a pre-configured provider of [okhttp3.Call]
 * @param builder the previously prepared OkHttp request builder
 * @param transformer the object responsible for turning an OkHttp [okhttp3.Response] to an object of type [OUT]
 * @param timeout is an optional timeout for the whole call, only applied when positive
 * @param readTimeout is an optional read timeout, same as [timeout] but for reads
 * @param writeTimeout is an optional write timeout, same as [timeout] but for writes
 * @param connectTimeout is an optional connect timeout, same as [timeout] but for connect
 * @param timeoutUnit is the unit of time that all timeouts are declared in
 * @param extra is an arbitrary object that is passed around where the declarer of [Request] wishes to
 * @param eventListener add an EventListener to allow for metrics collection
 */
class Request<OUT, EXTRA>(
    val client: OkHttpClient,
    val builder: okhttp3.Request.Builder,
    transformer: ResponseTransformer<out OUT>,
    val timeout: Long,
    val readTimeout: Long,
    val writeTimeout: Long,
    val connectTimeout: Long,
    timeoutUnit: TimeUnit,
    private val extra: EXTRA?,
    val eventListener: EventListener?) {
    /**
     * Unchecked cast from the out-projected transformer; values it produces are only read as OUT.
     */
    val transformer: ResponseTransformer<OUT> = transformer as ResponseTransformer<OUT>
    var timeoutUnit: TimeUnit = timeoutUnit
        private set
}

/**
 * May throw if the link fails verification or its URL cannot be parsed
 * @param client a pre-configured provider of [okhttp3.Call]
 * @param responseTransformer a given ResponseTransformer aligned to the expected return type
 * @param body the request body, will default to an empty body if null
 * @param extra is an arbitrary object this library doesn't use that you want to provide for your own uses
 * @param eventListener add an EventListener to allow for metrics collection
 * @return a strongly typed Request aligned to the caller's expectation
 */
fun <OUT, EXTRA> Link.asRequest(
    client: OkHttpClient,
    responseTransformer: ResponseTransformer<out OUT>,
    body: String?,
    extra: EXTRA?,
    eventListener: EventListener?): Request<OUT, EXTRA> {
    // The link's Content-Type header also sets the body media type, defaulting to JSON.
    val mediaType = headers["Content-Type"] ?: "application/json"
    val requestBody = body?.let {
        val bytes = it.toByteArray()
        bytes.toRequestBody(mediaType.toMediaTypeOrNull(), 0, bytes.size)
    } ?: "".toByteArray().toRequestBody(null)
    return asRequest(client,
                     responseTransformer,
                     requestBody,
                     extra,
                     eventListener)
}

/**
 * May throw if the link fails verification or its URL cannot be parsed
 * @param client a pre-configured provider of [okhttp3.Call]
 * @param responseTransformer a given ResponseTransformer aligned to the expected return type
 * @param body the request body, will default to an empty body if null
 * @param eventListener add an EventListener to allow for metrics collection
 * @return a strongly typed Request aligned to the caller's expectation
 */
fun <OUT> Link.asRequest(
    client: OkHttpClient,
    responseTransformer: ResponseTransformer<out OUT> = noOpResponseTransformer(),
    body: String?,
    eventListener: EventListener? = null): Request<OUT, Unit> {
    // Passes null as extra, so EXTRA is fixed to Unit.
    return asRequest(client,
                     responseTransformer,
                     body,
                     null,
                     eventListener)
}

/**
 * May throw if the link fails verification or its URL cannot be parsed
 * @param client a pre-configured provider of [okhttp3.Call]
 * @param responseTransformer a given ResponseTransformer aligned to the expected return type
 * @param requestBody the request body, defaults to an empty body
 * @param extra is an arbitrary object this library doesn't use that you want to provide for your own uses
 * @param eventListener add an EventListener to allow for metrics collection
 * @return a strongly typed Request aligned to the caller's expectation
 */

fun <OUT, EXTRA> Link.asRequest(
    client: OkHttpClient,
    responseTransformer: ResponseTransformer<out OUT> = noOpResponseTransformer(),
    requestBody: RequestBody = "".toByteArray().toRequestBody(null),
    extra: EXTRA? = null,
    eventListener: EventListener? = null): Request<OUT, EXTRA> {
        // Verification runs first, so an invalid link throws before any URL parsing.
        verify()

        // toHttpUrlOrNull returns null for text that is not an http or https URL; that case is
        // thrown as a RequestException.
        val urlBuilder = href.toHttpUrlOrNull()?.newBuilder()
                ?: throw RequestException(cause = IllegalArgumentException("Unable to parse URL"))

        // Each parameter is encoded and appended. Parameters already in href stay, and a repeated
        // name appears twice.
        queryParams.forEach { (k,v) ->
            urlBuilder.addQueryParameter(k,
                                         v)
        }

        // Sets the link's headers, replacing any headers already on this builder.
        val request = okhttp3.Request.Builder()
            .url(urlBuilder.build())
            .headers(headers.toHeaders())

        // The method is matched case-insensitively. An unknown method leaves OkHttp's default,
        // GET, and the body is dropped.
        when (method.uppercase()) {
            "GET" -> request.get()
            "HEAD" -> request.head()
            "POST" -> request.post(requestBody)
            "PUT" -> request.put(requestBody)
            "PATCH" -> request.patch(requestBody)
            "DELETE" -> request.delete(requestBody)
            else -> {}
        }

    // The link's timeout values are taken as seconds, for example 30 means 30 seconds.
    return Request(client,
                   request,
                   responseTransformer,
                   timeout,
                   readTimeout,
                   writeTimeout,
                   connectTimeout,
                   TimeUnit.SECONDS,
                   extra,
                   eventListener)
}

/**
 * May throw if the link fails verification or its URL cannot be parsed
 * @param client a pre-configured provider of [okhttp3.Call]
 * @param responseTransformer a given ResponseTransformer aligned to the expected return type
 * @param requestBody the request body, defaults to an empty body
 * @return a strongly typed Request aligned to the caller's expectation
 */
fun <OUT> Link.asRequest(
    client: OkHttpClient,
    responseTransformer: ResponseTransformer<out OUT> = noOpResponseTransformer(),
    requestBody: RequestBody = "".toByteArray().toRequestBody(null)): Request<OUT, Unit> {
    // Delegates with a null extra and no event listener.
    return asRequest(client,
                     responseTransformer,
                     requestBody,
                     null)
}

/**
 * Build a pre-prepared [Call] with the configured timeout
 *
 * Timeouts are fully supported by OkHttp cannot be changed after a given [Call] is constructed so we instantiate a new [OkHttpClient]
 * with the given timeout and leverage method level overrides to propagate these details to OkHttp.
 */
fun <OUT, EXTRA> Request<out OUT, out EXTRA>.prepareCall(): Call {
    // newBuilder shares the original client's connection pool and dispatcher, so one client per
    // call stays cheap.
    val clientBuilder = client.newBuilder()
    // Zero or negative values leave the base client's timeout unchanged.
    fun Long.useIfPositive(block: Long.() -> Unit) = this.takeIf { it > 0 }?.apply(block)
    timeout.useIfPositive { clientBuilder.callTimeout(this, timeoutUnit) }
    writeTimeout.useIfPositive { clientBuilder.writeTimeout(this, timeoutUnit) }
    readTimeout.useIfPositive { clientBuilder.readTimeout(this, timeoutUnit) }
    connectTimeout.useIfPositive { clientBuilder.connectTimeout(this, timeoutUnit) }
    // Replaces any event listener set on the base client.
    eventListener?.let{clientBuilder.eventListener(it)}
    val client = clientBuilder.build()
    return client.newCall(builder.build())
}
