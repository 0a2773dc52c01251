/*
 * Deserializes the response body into a MediaPayload and closes the body afterward; a response
 * with no body yields null.
 */
package com.jalnovo.sdk.internal.media

import com.jalvivik.core.networking.converters.Converter
import okhttp3.Response

internal class FetchPayloadBodyReader(private val converter: Converter) : (Response) -> Any? {
    override fun invoke(response: Response): Any? {
        return response.body?.use {
            converter.deserialize(it.source(), MediaPayload::class.java)
        }
    }
}
