/*
 * Error path for the Widevine license call. It stamps the end time on the optional event timer and
 * wraps the throwable in a NetworkConnectionException carrying the transaction id. It then reports
 * that exception to the QoS callback with no response or bytes, and rethrows it.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalnovo.sdk.internal.media.qoe.QoEEventInterval
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.service.NetworkConnectionException

import okhttp3.Request
import okhttp3.Response as OkHttpResponse

internal class WidevineLicenseQosError(
    private val eventTimer: QoEEventInterval?,
    private val transaction: ServiceTransaction,
    private val qosCallback: (OkHttpResponse?, Throwable?, Request?, ByteArray?) -> Unit
) : (Throwable, Request) -> com.jalvivik.core.networking.Response<ByteArray> {

    @Suppress("TooGenericExceptionCaught")
    override fun invoke(
        throwable: Throwable,
        request: Request
    ): com.jalvivik.core.networking.Response<ByteArray> {
        eventTimer?.eventEndTime = System.currentTimeMillis()
        val e = NetworkConnectionException(transaction.id, cause = throwable)
        try {
            // Any exception thrown by the QoS callback is swallowed, so the wrapped network
            // exception is the one that propagates.
            qosCallback(null, e, request, null)
        } catch (e: Throwable) {
            // Fall through
        }
        throw e
    }
}
