/*
 * Turns links into OkHttp requests, runs them synchronously, and maps responses to results or
 * ServiceExceptions. asBlockingRequest builds an SDKRequest from a Link. executeWithDust calls
 * prepareCall to get a client copy with per-request timeouts, then executes, logs success, records
 * interaction data on the edge transaction and runs the transformer. Failures are rethrown after
 * their reasons are recorded and logged. exceptionHandler classifies failed responses by status,
 * headers and a deserialized error body in a fixed priority order.
 */
package com.jalnovo.sdk.internal.service

import com.jalvivik.core.networking.Link
import com.jalvivik.core.networking.RequestException
import com.jalvivik.core.networking.converters.Converter
import com.jalvivik.core.networking.handlers.ResponseHandler
import com.jalnovo.sdk.service.InvalidStateException
import com.jalnovo.sdk.service.ServiceException
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import unnamed.appendServiceInteractionData
import unnamed.logError
import unnamed.logSuccess

/**
 * Returns a handler that accepts every response and always yields a ServiceException. The first
 * matching when branch decides its error list.
 */
internal fun exceptionHandler(transaction: ServiceTransaction): ResponseHandler<Throwable> {
    return object : ResponseHandler<Throwable> {
        override fun canHandle(response: Response): Boolean = true

        override fun handle(response: Response): Throwable {
            // Peeks up to 512 KiB without consuming the body, so the raw text is still available
            // for the fallback reasons below.
            val copy = response.peekBody(1024 * 512)

            val errorResponse = deserializeError(transaction.identityConverter, response)
            // null means the body did not parse into an errors response, true means it parsed with
            // an empty list, and false means it carries errors.
            val errorsEmpty = errorResponse?.errors?.isEmpty()

            // Order matters. A 403 HTML page without X-Request-ID counts as a WAF block before the
            // body is checked for a forbidden code. Throttling is checked before capacity and the
            // generic cases.
            val exception = when {
                response.isWafBlockedIpResponse() -> ServiceException.create(
                    response.code,
                    transaction.id,
                    listOf(ServiceError("request.blocked"))
                )
                response.isEdgeBlockedIpResponse(errorResponse) -> ServiceException
                    .create(response.code, transaction.id,
                        listOf(ServiceError("forbidden")))
                response.isTemporarilyThrottledResponse(errorResponse) -> {
                    // A missing header gives a null duration. A non-numeric value makes toInt
                    // throw NumberFormatException out of handle.
                    val throttleDuration = response.header("X-Rate-Limit-Duration")?.toInt()
                    ServiceException.create(
                        response.code, transaction.id,
                        listOf(
                            ThrottleTimeoutError(
                                "throttled",
                                null,
                                durationSeconds = throttleDuration
                            )
                        )
                    )
                }
                response.isServiceCapacityErrorResponse() -> ServiceException.create(response.code, transaction.id,
                    listOf(ServiceCapacityError()))
                // Unparseable body: the peeked raw text becomes the reason of an unknown-error.
                errorsEmpty == null -> ServiceException.create(
                    response.code, transaction.id,
                    listOf(
                        ServiceError(
                            "unknown-error",
                            reason = copy.string()
                        )
                    )
                )

                errorsEmpty -> ServiceException.create(
                    response.code, transaction.id,
                    listOf(ServiceError("error", reason = copy.string()))
                )
                else -> ServiceException.create(response.code, transaction.id, errorResponse!!.errors)
            }
            return exception
        }
    }
}

/**
 * canHandle accepts only successful codes. The check in handle matters only when handle is called
 * without canHandle.
 */
internal fun ServiceTransaction.noOpResponseHandler() =
    object : ResponseHandler<Unit> {
        override fun canHandle(response: Response): Boolean = response.isSuccessful

        override fun handle(response: Response) {
            if (!response.isSuccessful) {
                throw InvalidStateException(id)
            }
        }
    }

internal fun ServiceTransaction.fileResponseHandler(filePath: File) =
    object : ResponseHandler<Unit> {
        override fun canHandle(response: Response): Boolean = response.isSuccessful

        override fun handle(response: Response) {
            if (!response.isSuccessful) {
                throw InvalidStateException(id)
            }
            // Streams the body into filePath. use closes both streams even when the copy fails,
            // and body!! throws when the response has no body.
            response.body!!.byteStream().buffered().use { input ->
                filePath.outputStream().use { input.copyTo(it) }
            }
        }
    }


/**
 * True for a 403 whose content-type is exactly text/html and that lacks X-Request-ID. A
 * content-type with a charset suffix does not match.
 */
internal fun Response.isWafBlockedIpResponse(): Boolean {
    if (code == 403) {
        header("content-type")?.let { contentType ->
            if ((contentType == "text/html") && header("X-Request-ID") == null) {
                return true
            }
        }
    }
    return false
}

/**
 * True only for a 403 with at least one error coded forbidden. A null response or null errors list
 * gives false.
 */
internal fun Response.isEdgeBlockedIpResponse(errorsResponse: ServiceErrorsResponse?): Boolean {
    if (code == 403) {
        errorsResponse?.errors?.any {
            "forbidden" == it.code
        }?.let {
            return it
        }
    }
    return false
}

internal fun Response.isTemporarilyThrottledResponse(
    errorsResponse: ServiceErrorsResponse?
): Boolean {
    // Same pattern as the forbidden check, but for status 429 and the throttled code.
    if (code == 429) {
        errorsResponse?.errors?.any {
            it.code == "throttled"
        }?.let {
            return it
        }
    }
    return false
}

/**
 * Needs both status 503 and an x-dss-edge header equal to capacity.rejected.
 */
internal fun Response.isServiceCapacityErrorResponse() =
    this.code == 503 && this.headers["x-dss-edge"] == "capacity.rejected"

internal fun deserializeError(converter: Converter, response: Response?): ServiceErrorsResponse? {
    // Peeks only the first 1024 bytes to test for a blank body. The full body is then deserialized
    // from the source.
    val copy = response?.peekBody(1024)?.string()
    if (response == null) {
        return null
    }
    return try {
        response.body?.let {
            if (!copy.isNullOrBlank()) {
                converter.deserialize(it.source(), ServiceErrorsResponse::class.java)
            } else {
                // A blank body throws here, and the catch turns it into null like any parse
                // failure. A null body also yields null.
                throw IllegalStateException()
            }
        }
    } catch (e: Throwable) {
        null
    }
}


internal fun <OUT> Link.asBlockingRequest(
    client: OkHttpClient,
    transformer: BlockingResponseTransformer<OUT> = blockingNoOpResponseTransformer(),
    body: RequestBody = ByteArray(0).toRequestBody(null, 0, 0),
    eventListener: EventListener? = null
): SDKRequest<OUT> {
    verify()
    // An href that OkHttp cannot parse is wrapped in a RequestException.
    val url = href.toHttpUrlOrNull()?.newBuilder()
        ?: throw RequestException(cause = IllegalArgumentException("Unable to parse URL"))
    // Query params are added after any already present in href.
    queryParams.entries.forEach { (key, value) ->
        url.addQueryParameter(key, value)
    }
    val builder = Request.Builder()
        .url(url.build())
        .headers(headers.toHeaders())
    // The method is matched case-insensitively. An unlisted method leaves the builder at OkHttp's
    // default GET, and GET and HEAD ignore body.
    when (method.uppercase(Locale.ROOT)) {
        "DELETE" -> builder.delete(body)
        "GET" -> builder.get()
        "HEAD" -> builder.head()
        "PATCH" -> builder.patch(body)
        "POST" -> builder.post(body)
        "PUT" -> builder.put(body)
    }
    // All four timeouts are interpreted as seconds.
    return SDKRequest(
        client, builder, transformer, timeout, readTimeout, writeTimeout,
        connectTimeout, TimeUnit.SECONDS, eventListener
    )
}

internal fun <OUT> Link.asBlockingRequest(
    client: OkHttpClient,
    transformer: BlockingResponseTransformer<OUT>,
    body: String?,
    eventListener: EventListener?
): SDKRequest<OUT> {
    // The link's Content-Type header wins over the JSON default. A null body becomes an empty body
    // with no media type.
    val mediaType = headers["Content-Type"] as String? ?: "application/json"
    val requestBody = body?.toByteArray(Charsets.UTF_8)?.let { bytes ->
        bytes.toRequestBody(mediaType.toMediaTypeOrNull(), 0, bytes.size)
    } ?: ByteArray(0).toRequestBody(null, 0, 0)
    return asBlockingRequest(client, transformer, requestBody, eventListener)
}


internal fun <OUT> blockingNoOpResponseTransformer(): BlockingResponseTransformer<OUT> =
    object : BlockingResponseTransformer<OUT> {
        // Returns a response that is neither SuccessfulServiceResponse nor ErrorServiceResponse,
        // so executeWithDust throws InvalidStateException for it.
        override fun transform(response: Response): ServiceResponse<OUT> =
            object : ServiceResponse<OUT> {}
    }

/**
 * Builds a [Call] for this request, applying its timeouts and event listener
 * to a copy of the client.
 */
internal fun <OUT> SDKRequest<out OUT>.prepareCall(): Call {
    // Works on a copy of the client, so per-request settings leave the shared client unchanged. A
    // value of zero or less keeps the client's own timeout.
    val clientBuilder = client.newBuilder()

    if (this.timeout > 0) {
        clientBuilder.callTimeout(this.timeout, this.timeoutUnit)
    }

    if (this.writeTimeout > 0) {
        clientBuilder.writeTimeout(this.writeTimeout, this.timeoutUnit)
    }

    if (this.readTimeout > 0) {
        clientBuilder.readTimeout(this.readTimeout, this.timeoutUnit)
    }

    if (this.connectTimeout > 0) {
        clientBuilder.connectTimeout(this.connectTimeout, this.timeoutUnit)
    }

    if (this.eventListener != null) {
        clientBuilder.eventListener(this.eventListener)
    }

    val finalClient = clientBuilder.build()
    val finalRequest = this.builder.build()

    return finalClient.newCall(finalRequest)
}

/**
 * Executes [Call] using OkHttp's synchronous API, and provides
 * a hook to send dust logs
 */
internal fun <OUT> SDKRequest<out OUT>.executeWithDust(
        serviceTransaction: ServiceTransaction,
        event: String,
        dustData: Map<String, Any?>? = null): OUT {
    // Get Call object
    val call = prepareCall()
    // Blocks the calling thread. An exception thrown here escapes before any logging or
    // appendRequest.
    val response = call.execute()
    // Use Transformer
    val result = try {
        // A failure in logging, interaction recording or the transformer is captured as
        // ErrorServiceResponse instead of thrown. The response is closed in every case.
        logSuccess(serviceTransaction, event, response, dustData)
        serviceTransaction.edgeLogTransaction.serviceInteractionBuilder.appendServiceInteractionData(
            call,
            response,
            serviceTransaction.edgeLogTransaction.startTime
        )
        transformer.transform(response)
    }
    catch (exception: Throwable) {
        ErrorServiceResponse(exception)
    }
    finally {
        response.close()
    }
    // When Errored use ServiceTransaction's error logging & throw error
    return try {
        // Only SuccessfulServiceResponse returns a value. Any other result type is turned into a
        // thrown error.
        when (result) {
            is SuccessfulServiceResponse -> result.item
            is ErrorServiceResponse -> throw result.throwable
            else -> throw InvalidStateException(serviceTransaction.id)
        }
    }
    catch (throwable: Throwable) {
        // Every error path, including the else branch, records reasons and logs before rethrowing
        // the same throwable.
        serviceTransaction.addReasonsFromError(throwable)
        logError(serviceTransaction, event, throwable, dustData)
        throw throwable
    }
    finally {
        // The request is appended to the edge transaction after both success and failure.
        serviceTransaction.edgeLogTransaction.appendRequest()
    }
}
