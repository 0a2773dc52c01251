/*
 * Response handler for the capability call; it accepts only successful responses and passes
 * accepted ones to GenerateWidevineRequestBodyParser for parsing.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.converters.Converter
import com.jalvivik.core.networking.handlers.ResponseHandler
import com.jalnovo.sdk.media.drm.CapabilityResponse
import okhttp3.Response

internal class GenerateWidevineRequestResponseHandler(
    private val converter: Converter,
) : ResponseHandler<CapabilityResponse> {
    override fun handle(response: Response): CapabilityResponse = GenerateWidevineRequestBodyParser(converter)(response)

    /**
     * OkHttp treats codes 200 through 299 as successful.
     */
    override fun canHandle(response: Response): Boolean = response.isSuccessful
}
