/*
 * Turns OkHttp responses from telemetry endpoints into response objects or exceptions. Both
 * handler factories return handlers whose canHandle accepts every response, so they are meant to
 * be the only handler on a call. The telemetry handler returns the request id and reply-after
 * header values when the status is 2xx, and otherwise throws TelemetryClientException wrapping a
 * ServiceException. The validation handler always returns a result, filling its list through
 * parseValidationResponseBody. That parser walks a JSON array with a Moshi JsonReader and uses the
 * option tables below to match keys by index.
 */
package com.jalnovo.sdk.internal.telemetry

import com.jalvivik.core.networking.handlers.ResponseHandler
import com.jalnovo.sdk.internal.networking.ConverterProvider
import com.jalnovo.sdk.internal.service.ServiceError
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.service.deserializeError
import com.jalnovo.sdk.service.ServiceException
import com.squareup.moshi.JsonReader
import okhttp3.Response
import okio.BufferedSource

/**
 * selectName returns the index of the matched key in this list: "errors" (0) fills message,
 * "message" (1) fills errorMsg, "receivedType" (2) and "type" (3) both fill receivedType, "_type"
 * (4) sets the result type, and "error" (5) is parsed as a nested object; reordering the list
 * changes that mapping.
 */
private val validationResultReaderOptions: JsonReader.Options = JsonReader.Options.of("errors", "message", "receivedType", "type", "_type", "error")
/**
 * Index 0 ("errorMsg") fills the nested error's message and index 1 ("_type") fills its type.
 */
private val validationErrorReaderOptions: JsonReader.Options = JsonReader.Options.of("errorMsg", "_type")

internal fun createTelemetryResponseHandler(
    transaction: ServiceTransaction,
    converters: ConverterProvider
): ResponseHandler<TelemetryResponse> {
    return object : ResponseHandler<TelemetryResponse> {
        override fun canHandle(response: Response): Boolean {
            return true
        }

        override fun handle(response: Response): TelemetryResponse {
            // Built before the status check, so the success return and the thrown exception carry
            // the same header values.
            val telemetryResponse = TelemetryResponse(
                response.headers["X-Request-ID"],
                response.headers["x-mlbam-reply-after"]?.toLong()
            )

            // Passed into TelemetryClientException to mark 4xx responses apart from 5xx and
            // others.
            val clientErrorResponse = response.code in 400..499

            if (response.isSuccessful)
                return telemetryResponse

            // peekBody copies up to 524288 bytes without consuming the body, so deserializeError
            // can still read the response afterwards.
            val bufferedBody = response.peekBody(524288)

            val error = deserializeError(converters.moshiIdentityConverter, response)

            // Falls back to one generic ServiceError holding the raw body text when the body
            // yields no errors. For example, a 503 with the plain-text body "down" gives
            // ServiceError("error", "down").
            val exception = if (error?.errors.isNullOrEmpty()) {
                ServiceException.create(
                    response.code,
                    transaction.id,
                    listOf(ServiceError("error", bufferedBody.string()))
                )
            } else {
                // Reached only when error?.errors is non-empty, which implies error itself is
                // non-null.
                ServiceException.create(response.code, transaction.id, error!!.errors)
            }

            throw TelemetryClientException(
                telemetryResponse,
                clientErrorResponse,
                exception
            )
        }
    }
}

internal fun createValidationResponseHandler(): ResponseHandler<ValidatedTelemetryResponse> {
    return object : ResponseHandler<ValidatedTelemetryResponse> {
        override fun canHandle(response: Response): Boolean {
            return true
        }

        override fun handle(response: Response): ValidatedTelemetryResponse {
            val body = response.body
            val source = body?.source()
            // Only a 400 whose content-type header equals "application/json" exactly is parsed. A
            // value with parameters such as "application/json; charset=utf-8", and every 2xx
            // response, gives an empty list.
            val validationResults = if (response.code == 400 && "application/json" == response.header("content-type") && source != null) {
                parseValidationResponseBody(source)
            } else {
                emptyList()
            }
            return ValidatedTelemetryResponse(
                response.headers["X-Request-ID"],
                response.headers["x-mlbam-reply-after"]?.toLong(),
                validationResults
            )
        }
    }
}

/**
 * Expects a top-level array of objects and adds one ValidationResult per object. Fields missing
 * from an object keep their defaults: type other and null everywhere else. Unknown keys are
 * skipped, and malformed JSON outside the nested "error" value throws out of this function.
 */
internal fun parseValidationResponseBody(source: BufferedSource): List<ValidationResult> {
    val results = mutableListOf<ValidationResult>()
    JsonReader.of(source).use { reader ->
        reader.beginArray() // throw if response body is not an array
        while (reader.hasNext()) {
            var resultType = ValidationResultType.other
            var errorMsg: String? = null
            var receivedType: String? = null
            var message: String? = null
            var error: ValidationError? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(validationResultReaderOptions)) {
                    // The "errors" value may be any JSON shape; it is read as a generic value and
                    // stringified, so ["a","b"] becomes "[a, b]".
                    0 -> message = "${reader.readJsonValue()}"
                    1 -> errorMsg = reader.nextString()
                    // Both keys write one variable, so when an object has both, the one that
                    // appears later wins.
                    2, 3 -> receivedType = reader.nextString()
                    4 -> resultType = ValidationResultType.fromString(reader.nextString())
                    5 -> {
                        val errorReader = reader.peekJson()
                        @Suppress("TooGenericExceptionCaught")
                        try {
                            errorReader.beginObject()
                            var errorMessage: String? = null
                            var errorType: ValidationResultType? = null
                            while (errorReader.hasNext()) {
                                when (errorReader.selectName(validationErrorReaderOptions)) {
                                    0 -> errorMessage = errorReader.nextString()
                                    1 -> errorType = ValidationResultType.fromString(errorReader.nextString())
                                    else -> errorReader.skipValue()
                                }
                            }
                            errorReader.endObject()
                            error = ValidationError(errorMessage, errorType)
                        } catch (e: Exception) {
                            Unit
                        }
                        reader.skipValue()
                    }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            // Added only after endObject, so each result reflects every key in its object.
            results.add(ValidationResult(resultType, errorMsg, receivedType, message, error))
        }
        reader.endArray()
    }
    return results.toList()
}
