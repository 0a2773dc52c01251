/*
 * Response handler that claims only successful HTTP responses and turns their body into a byte
 * array through a new deserializer built on the given converter.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.converters.Converter
import com.jalvivik.core.networking.handlers.ResponseHandler
import okhttp3.Response

internal class ByteArrayResponseHandler(private val converter: Converter) :
    ResponseHandler<ByteArray> {

    override fun handle(response: Response): ByteArray {
        return ResponseBodyDeserializer(converter).invoke(response)
    }

    override fun canHandle(response: Response): Boolean {
        return response.isSuccessful
    }
}
