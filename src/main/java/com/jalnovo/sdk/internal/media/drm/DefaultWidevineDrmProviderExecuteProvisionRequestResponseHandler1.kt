package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.converters.Converter
import com.jalvivik.core.networking.handlers.ResponseHandler
import okhttp3.Response

internal class DefaultWidevineDrmProviderExecuteProvisionRequestResponseHandler1(
    private val converter: Converter,
) : ResponseHandler<ByteArray> {
    override fun handle(response: Response): ByteArray = DefaultWidevineDrmProviderExecuteProvisionRequestResponseHandler1Lambda1(converter)(response)

    /**
     * Only 2xx responses are accepted; anything else goes to the exception handler in the
     * transformer.
     */
    override fun canHandle(response: Response): Boolean = response.isSuccessful
}
