/*
 * Deserializes the response body into a MediaPayloadV5 and closes the body afterward; a response
 * with no body yields null.
 */
package com.jalnovo.sdk.internal.media

import com.jalvivik.core.networking.converters.Converter
import okhttp3.Response

internal class FetchPayloadV5BodyReader(private val converter: Converter) : (Response) -> Any? {
    override fun invoke(response: Response): Any? {
        return response.body?.use {
            converter.deserialize(it.source(), MediaPayloadV5::class.java)
        }
    }
}
