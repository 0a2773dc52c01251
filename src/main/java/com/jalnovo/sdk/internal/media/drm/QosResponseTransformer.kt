/*
 * Maps a raw HTTP response to a typed byte-array response: the first handler whose canHandle
 * accepts it produces the body; otherwise the transaction's exception handler builds an error,
 * which is thrown. Either way, the QoE interval's start time is taken from when the request was
 * sent and its end time from now, and the QoS callback is told the outcome.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.handlers.ResponseHandler
import com.jalnovo.sdk.internal.media.qoe.QoEEventInterval
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.service.exceptionHandler
import okhttp3.Request
import okhttp3.Response

internal class QosResponseTransformer(
    private val eventTimer: QoEEventInterval?,
    private val responseHandlers: Array<ResponseHandler<ByteArray>>,
    private val transaction: ServiceTransaction,
    val qosCallback: (Response?, Throwable?, Request?, ByteArray?) -> Unit
) : Function1<Response, com.jalvivik.core.networking.Response<ByteArray>> {

    override fun invoke(rawResponse: Response): com.jalvivik.core.networking.Response<ByteArray> {
        eventTimer?.eventStartTime = rawResponse.sentRequestAtMillis

        // Handlers are tried in array order; if none accepts the response, the exception branch
        // runs.
        return responseHandlers.firstOrNull {
            it.canHandle(rawResponse)
        }?.handle(rawResponse)?.let {
            eventTimer?.eventEndTime = System.currentTimeMillis()
            try {
                qosCallback.invoke(rawResponse, null, rawResponse.request, it)
            } catch (t: Throwable) {
            }
            com.jalvivik.core.networking.Response(rawResponse, it)
        } ?: exceptionHandler(transaction).handle(rawResponse).let {
            eventTimer?.eventEndTime = System.currentTimeMillis()
            try {
                qosCallback.invoke(rawResponse, it, rawResponse.request, null)
            } catch (t: Throwable) {
            }
            throw it
        }
    }
}
