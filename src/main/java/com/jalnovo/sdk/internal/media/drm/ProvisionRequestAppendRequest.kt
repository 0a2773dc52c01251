/*
 * Completion callback that takes either a response or a throwable; whatever the outcome, it
 * records one request on the transaction's edge log, and neither argument changes what it does.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalvivik.core.networking.Response as SdkResponse

internal class ProvisionRequestAppendRequest(
    private val transaction: ServiceTransaction,
) : (@ParameterName(name = "response") SdkResponse<out ByteArray>?, @ParameterName(name = "throwable") Throwable?) -> Unit {
    override fun invoke(response: SdkResponse<out ByteArray>?, ex: Throwable?) {
            transaction.edgeLogTransaction.appendRequest()
        }
}
