/*
 * Error path for the capability call: any transport failure is rethrown as a
 * NetworkConnectionException that carries the transaction id and keeps the original throwable as
 * its cause, so the function never returns normally.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.media.drm.CapabilityResponse
import com.jalnovo.sdk.service.NetworkConnectionException
import okhttp3.Request
import com.jalvivik.core.networking.Response as SdkResponse

internal class GenerateWidevineRequestFailureTransformer(
    private val transaction: ServiceTransaction,
) : (Throwable, Request?) -> SdkResponse<CapabilityResponse> {
    override fun invoke(throwable: Throwable, request: Request?) : SdkResponse<CapabilityResponse>  {
            throw NetworkConnectionException(transaction.id, cause = throwable)
        }
}
