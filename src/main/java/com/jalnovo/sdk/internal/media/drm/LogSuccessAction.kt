/*
 * Mapping step that logs success for the transaction with the raw HTTP response, event and data,
 * then passes the parsed body on unchanged.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.Response
import com.jalnovo.sdk.internal.service.ServiceTransaction
import unnamed.logSuccess

internal class LogSuccessAction(
    private val transaction: ServiceTransaction,
    private val dustEvent: String,
    private val dustData: Map<String, Any>
) : Function1<Response<*>, Any?> {
    override fun invoke(response: Response<*>): Any? {
        transaction.logSuccess(dustEvent, response.rawResponse, dustData)
        return response.body
    }
}
