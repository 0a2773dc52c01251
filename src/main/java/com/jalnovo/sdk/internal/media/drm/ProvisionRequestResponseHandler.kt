/*
 * Provisioning response handler that accepts only successful responses and parses accepted ones
 * into bytes with ProvisionRequestBodyParser.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.converters.Converter
import com.jalvivik.core.networking.handlers.ResponseHandler
import okhttp3.Response

internal class ProvisionRequestResponseHandler(
    private val converter: Converter,
) : ResponseHandler<ByteArray> {
    override fun handle(response: Response): ByteArray = ProvisionRequestBodyParser(converter)(response)

    override fun canHandle(response: Response): Boolean = response.isSuccessful
}
