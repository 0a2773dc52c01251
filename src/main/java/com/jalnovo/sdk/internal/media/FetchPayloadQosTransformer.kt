/*
 * Transforms a media fetch response into a MediaPayload, timing the exchange for QoE and reporting
 * the outcome through the QoS callback. The interval runs from the time the request was sent until
 * decoding finishes or the exception is built. On success the payload is returned wrapped. When no
 * handler accepts the response, the error is first reported to the callback and then thrown rather
 * than returned.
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

internal class FetchPayloadQosTransformer(
    private val eventTimer: QoEEventInterval,
    private val responseHandlers: Array<ResponseHandler<Any?>>,
    private val transaction: ServiceTransaction,
    private val qosCallback: Function4<Response?, Throwable?, Request?, MediaPayload?, Unit>
) : BlockingResponseTransformer<MediaPayload> {

    override fun transform(response: Response): ServiceResponse<MediaPayload> {
        eventTimer.also {
            it.eventStartTime =
                response.sentRequestAtMillis
        }
        val responseHandler = responseHandlers.firstOrNull { handler -> handler.canHandle(response) }
        if (responseHandler != null) {
            // The cast needs a non-null MediaPayload from the first accepting handler. A null
            // result from an empty body throws here, before the end time is set or the callback
            // runs.
            val body = responseHandler.handle(response) as MediaPayload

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
            try {
                qosCallback.invoke(response, exception, request, null)
            } catch (t: Throwable) {
            }
            throw exception
        }
    }

}
