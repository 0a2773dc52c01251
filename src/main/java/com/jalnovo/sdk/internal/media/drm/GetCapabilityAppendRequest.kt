/*
 * Completion callback for the capability request that ignores both the response and the error and
 * only calls appendRequest on the transaction's edgeLogTransaction.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.Response
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.media.drm.CapabilityResponse

internal class GetCapabilityAppendRequest(
    private val transaction: ServiceTransaction
) : (Response<CapabilityResponse>?, Throwable?) -> Unit {
    override fun invoke(response: Response<CapabilityResponse>?, error: Throwable?) {
        transaction.edgeLogTransaction.appendRequest()
    }
}
