/*
 * Completion callback for the Widevine license request that ignores the response and the error and
 * only calls appendRequest on edgeLogTransaction.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.Response
import com.jalnovo.sdk.internal.service.ServiceTransaction

internal class WidevineLicenseAppendRequest(
    private val transaction: ServiceTransaction
) : (Response<ByteArray>?, Throwable?) -> Unit {
    override fun invoke(response: Response<ByteArray>?, error: Throwable?) {
        transaction.edgeLogTransaction.appendRequest()
    }
}
