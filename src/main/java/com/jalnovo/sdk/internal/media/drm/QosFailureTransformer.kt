/*
 * Turns a network failure into a NetworkConnectionException tagged with the transaction id, stamps
 * the QoE interval end time, reports the failure to the QoS callback with no response or body,
 * then throws it.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.Response
import com.jalnovo.sdk.internal.media.qoe.QoEEventInterval
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.service.NetworkConnectionException
import okhttp3.Request

internal class QosFailureTransformer(
    private val eventTimer: QoEEventInterval?,
    private val transaction: ServiceTransaction,
    val qosCallback: (okhttp3.Response?, Throwable?, Request?, ByteArray?) -> Unit
) : Function2<Throwable, Request?, Response<ByteArray>> {

    override fun invoke(error: Throwable, request: Request?): Response<ByteArray> {
        eventTimer?.eventEndTime = System.currentTimeMillis()
        NetworkConnectionException(transaction.id, cause = error).let {
            // Callback exceptions are swallowed so the connection exception is still thrown.
            try {
                qosCallback.invoke(null, it, request, null)
            } catch (t: Throwable) {
            }
            throw it
        }
    }
}
