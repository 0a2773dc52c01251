/*
 * Reads an OkHttp response body as a byte array by handing its source to the converter.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.converters.Converter

import okhttp3.Response

internal class WidevineLicenseBodyParser(
    private val converter: Converter
) : (Response) -> ByteArray? {
    override fun invoke(response: Response): ByteArray? {
        // use closes the body after reading, and a null body throws a NullPointerException here.
        return response.body!!.use {
            converter.deserialize(
                it.source(),
                ByteArray::class.java
            )
        }
    }
}
