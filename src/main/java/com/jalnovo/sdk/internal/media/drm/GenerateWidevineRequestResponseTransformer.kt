/*
 * Converts a raw OkHttp response into an SdkResponse that wraps the parsed CapabilityResponse,
 * using the first handler whose canHandle accepts it. When no handler accepts, the transaction's
 * exception handler builds the error that is thrown.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.handlers.ResponseHandler
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.service.exceptionHandler
import com.jalnovo.sdk.media.drm.CapabilityResponse
import okhttp3.Response
import unnamed.DustServerPlayloadException
import unnamed.getDustServerPayload
import com.jalvivik.core.networking.Response as SdkResponse

internal class GenerateWidevineRequestResponseTransformer(
    private val responseHandlers: Array<ResponseHandler<CapabilityResponse>>,
    private val transaction: ServiceTransaction,
) : (Response) -> SdkResponse<CapabilityResponse> {
    override fun invoke(response: Response): SdkResponse<CapabilityResponse> {
            // Handlers are tried in array order, so an earlier match wins over any later one.
            responseHandlers
                .find { h -> h.canHandle(response) }
                ?.let { handler -> return SdkResponse(response, handler.handle(response)) }
                ?: run {
                    // The server payload is attached as a suppressed exception, so it travels with
                    // the thrown error.
                    throw exceptionHandler(transaction).handle(response).also { ex -> ex.addSuppressed(DustServerPlayloadException(response.getDustServerPayload())) }
                }
        }
}
