/*
 * Callback that ignores its response and error arguments and appends a request entry to the
 * transaction's edge log on either outcome.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.Response
import com.jalnovo.sdk.internal.service.ServiceTransaction

internal class AppendRequestAction(private val transaction: ServiceTransaction) :
    Function2<Response<ByteArray>?, Throwable?, Unit> {

    override fun invoke(rsp: Response<ByteArray>?, error: Throwable?) {
        transaction.edgeLogTransaction.appendRequest()
    }
}
