/*
 * Turns a raw OkHttp license response into a typed response while timing it and reporting QoS. The
 * timer's start comes from when the request was sent, and its end comes from the clock after
 * handling. The first handler that accepts the response produces the bytes. If no handler accepts
 * it, the transaction's exception handler builds an error, which is reported to the callback and
 * then thrown.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.handlers.ResponseHandler
import com.jalnovo.sdk.internal.media.qoe.QoEEventInterval
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.service.exceptionHandler

import okhttp3.Request
import okhttp3.Response

internal class WidevineLicenseQosTransformer(
    private val eventTimer: QoEEventInterval?,
    private val responseHandlers: Array<ResponseHandler<ByteArray>>,
    private val transaction: ServiceTransaction,
    private val qosCallback: (Response?, Throwable?, Request?, ByteArray?) -> Unit
) : (Response) -> com.jalvivik.core.networking.Response<ByteArray> {

    @Suppress("TooGenericExceptionCaught")
    override fun invoke(response: Response): com.jalvivik.core.networking.Response<ByteArray> {
        eventTimer?.eventStartTime = response.sentRequestAtMillis
        // find picks the first matching handler, so array order matters, and an empty array always
        // takes the error path.
        val handler = responseHandlers.find { it.canHandle(response) }
        if (handler == null) {
            // handle error
            val throwable = exceptionHandler(transaction).handle(response)
            eventTimer?.eventEndTime = System.currentTimeMillis()
            // A throwing QoS callback is ignored so that it cannot replace the error being thrown.
            try {
                qosCallback(response, throwable, response.request, null)
            } catch (e: Throwable) {
                // Fall through
            }
            throw throwable
        } else {
            val bytes = handler.handle(response)
            eventTimer?.eventEndTime = System.currentTimeMillis()
            // A throwing QoS callback is ignored here too, so the bytes are still returned.
            try {
                qosCallback(response, null, response.request, bytes)
            } catch (e: Throwable) {
                // Fall through
            }
            return com.jalvivik.core.networking.Response(response, bytes)
        }
    }
}
