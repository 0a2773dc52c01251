/*
 * Accepts any 2xx response and decodes its body as a MediaPayloadV5, building a new body reader
 * around the held converter on each call.
 */
package com.jalnovo.sdk.internal.media

import com.jalvivik.core.networking.converters.Converter
import com.jalvivik.core.networking.handlers.ResponseHandler
import okhttp3.Response

class FetchPayloadV5ResponseHandler(private val converter: Converter) : ResponseHandler<Any?> {

    override fun handle(response: Response): Any? = FetchPayloadV5BodyReader(converter).invoke(response)

    override fun canHandle(response: Response): Boolean = response.isSuccessful
}
