/*
 * Turns a raw thumbnail download response into a service response by picking the first response
 * handler whose canHandle accepts it. A matching handler produces the Unit value, which is wrapped
 * as a success. With no match, the transaction's exception handler builds the error, and it is
 * returned inside an error response rather than thrown.
 */
package com.jalnovo.sdk.internal.media

import com.jalvivik.core.networking.handlers.ResponseHandler
import com.jalnovo.sdk.internal.service.BlockingResponseTransformer
import com.jalnovo.sdk.internal.service.ErrorServiceResponse
import com.jalnovo.sdk.internal.service.ServiceResponse
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.service.SuccessfulServiceResponse
import com.jalnovo.sdk.internal.service.exceptionHandler
import okhttp3.Response
import unnamed.DustServerPlayloadException
import unnamed.dustServerPayload

class DownloadBifThumbnailResponseTransformer(
    private val responseHandlers: Array<ResponseHandler<Unit>>,
    private val transaction: ServiceTransaction,
) : BlockingResponseTransformer<Unit> {

    override fun transform(response: Response): ServiceResponse<Unit> {
        val responseHandler = responseHandlers.firstOrNull { handler -> handler.canHandle(response) }
        return if (responseHandler == null) {
            val exception = exceptionHandler(transaction).handle(response)
            // Attaches the response's server payload as a suppressed exception, so the returned
            // error carries it alongside the main cause.
            exception.addSuppressed(DustServerPlayloadException(response.dustServerPayload))
            ErrorServiceResponse(exception = exception)
        } else {
            val body = responseHandler.handle(response)

            SuccessfulServiceResponse(
                source = response,
                value = body
            )
        }
    }
}
