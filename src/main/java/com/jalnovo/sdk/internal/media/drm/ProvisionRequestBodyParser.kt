/*
 * Deserializes a provisioning response body into raw bytes through the converter and closes the
 * body afterwards; a null body or null result throws NullPointerException.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.converters.Converter
import okhttp3.Response

internal class ProvisionRequestBodyParser(
    private val converter: Converter,
) : (Response) -> ByteArray {
    override fun invoke(response: Response): ByteArray {
            return response.body.use {
                converter.deserialize<ByteArray>(it!!.source(), ByteArray::class.java)!!
            }
        }
}
