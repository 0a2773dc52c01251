/*
 * Response handler for Widevine licenses that accepts only successful (2xx) responses and parses
 * their body into bytes through the body parser.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.converters.Converter
import com.jalvivik.core.networking.handlers.ResponseHandler

import okhttp3.Response

internal class WidevineLicenseResponseHandler(
    private val converter: Converter
) : ResponseHandler<ByteArray> {
    /**
     * The !! turns a null parse result into a NullPointerException.
     */
    override fun handle(response: Response) = WidevineLicenseBodyParser(converter)(response)!!
    override fun canHandle(response: Response) = response.isSuccessful
}
