/*
 * Failure path for the provisioning call: it stamps the timer's end time, wraps the throwable in a
 * NetworkConnectionException with the transaction id, reports that exception to the QoS callback
 * and rethrows it, so it never returns normally.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalnovo.sdk.internal.media.qoe.QoEEventInterval
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.service.NetworkConnectionException
import okhttp3.Request
import okhttp3.Response
import com.jalvivik.core.networking.Response as SdkResponse

internal class ProvisionRequestQosError(
    private val eventTimer: QoEEventInterval?,
    private val transaction: ServiceTransaction,
    private val qosCallback: (Response?, Throwable?, Request?, ByteArray?) -> Unit,
) : (Throwable, Request?) -> SdkResponse<ByteArray> {
    override fun invoke(throwable: Throwable, request: Request?): SdkResponse<ByteArray> {
            eventTimer?.eventEndTime = System.currentTimeMillis()
            val ex = NetworkConnectionException(transaction.id, cause = throwable)
            try {
                qosCallback(null, ex, request, null)
            } catch (t: Throwable) {}
            throw ex
        }
}
