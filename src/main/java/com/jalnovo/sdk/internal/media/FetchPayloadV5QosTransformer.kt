/*
 * Does for MediaPayloadV5 what the MediaPayload fetch transformer does. It records the QoE
 * interval from the request send time until decoding finishes or the error is built, reports the
 * outcome to a callback typed for MediaPayloadV5, and returns the payload wrapped as a success.
 * When no handler accepts the response, the exception from the transaction's handler goes to the
 * callback and is then thrown.
 */
package com.jalnovo.sdk.internal.media

import com.jalvivik.core.networking.handlers.ResponseHandler
import com.jalnovo.sdk.internal.media.qoe.QoEEventInterval
import com.jalnovo.sdk.internal.service.BlockingResponseTransformer
import com.jalnovo.sdk.internal.service.ServiceResponse
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.service.SuccessfulServiceResponse
import com.jalnovo.sdk.internal.service.exceptionHandler
import okhttp3.Request
import okhttp3.Response

internal class FetchPayloadV5QosTransformer(
    private val eventTimer: QoEEventInterval,
    private val responseHandlers: Array<ResponseHandler<Any?>>,
    private val transaction: ServiceTransaction,
    private val qosCallback: Function4<Response?, Throwable?, Request?, MediaPayloadV5?, Unit>
) : BlockingResponseTransformer<MediaPayloadV5> {

    override fun transform(response: Response): ServiceResponse<MediaPayloadV5> {
        eventTimer.also {
            it.eventStartTime =
                response.sentRequestAtMillis
        }
        val responseHandler = responseHandlers.firstOrNull { handler -> handler.canHandle(response) }
        if (responseHandler != null) {
            // The cast needs a non-null MediaPayloadV5 from the first accepting handler. A null
            // result from an empty body fails here, before the end time is set or the callback
            // runs.
            val body = responseHandler.handle(response) as MediaPayloadV5

            eventTimer.eventEndTime = System.currentTimeMillis()
            val request = response.request
            // callback failures must not affect the response
            try {
                qosCallback.invoke(response, null, request, body)
            } catch (t: Throwable) {
            }
            return SuccessfulServiceResponse(source = response, value = body)
        } else {
            val exception = exceptionHandler(transaction).handle(response)
            eventTimer.eventEndTime = System.currentTimeMillis()
            val request = response.request
            // As on success, callback failures are swallowed, so the service exception below is
            // the one the caller sees.
            try {
                qosCallback.invoke(response, exception, request, null)
            } catch (t: Throwable) {
            }
            throw exception
        }
    }

}
