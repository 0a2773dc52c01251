/*
 * Provisioning transformer that also feeds QoS timing and reporting. It sets the timer's start to
 * when the request was sent and picks the first handler that accepts the response. It stamps the
 * end time, reports the outcome to the QoS callback, then returns the wrapped bytes or throws.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.handlers.ResponseHandler
import com.jalnovo.sdk.internal.media.qoe.QoEEventInterval
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.service.exceptionHandler
import okhttp3.Request
import okhttp3.Response
import com.jalvivik.core.networking.Response as SdkResponse

internal class ProvisionRequestQosTransformer(
    private val eventTimer: QoEEventInterval?,
    private val responseHandlers: Array<ResponseHandler<ByteArray>>,
    private val transaction: ServiceTransaction,
    private val qosCallback: (Response?, Throwable?, Request?, ByteArray?) -> Unit,
) : (Response) -> SdkResponse<ByteArray> {
    override fun invoke(response: Response): SdkResponse<ByteArray> {
            eventTimer?.eventStartTime = response.sentRequestAtMillis
            val handler = responseHandlers.find { h -> h.canHandle(response) }
            // No handler matched, so the transaction's exception handler builds the error, which
            // is reported with a null body and then thrown.
            if(handler == null) {
                val handledEx: Throwable = exceptionHandler(transaction).handle(response)
                eventTimer?.eventEndTime = System.currentTimeMillis()
                val request = response.request
                try {
                    qosCallback(response, handledEx, request, null)
                } catch (t: Throwable) {}
                throw handledEx
            }
            val handled = handler.handle(response)
            // End time is taken after parsing, so the interval runs from request send through body
            // parsing.
            eventTimer?.eventEndTime = System.currentTimeMillis()
            val request = response.request
            // Callback failures are swallowed in both branches, so QoS reporting never changes
            // what is returned or thrown.
            try {
                qosCallback(response,null, request, handled)
            } catch (t: Throwable) {}
            return SdkResponse(response, handled)
        }
}
