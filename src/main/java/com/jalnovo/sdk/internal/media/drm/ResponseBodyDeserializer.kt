package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.converters.Converter
import okhttp3.Response

internal class ResponseBodyDeserializer(private val converter: Converter) :
    Function1<Response, ByteArray> {
    override fun invoke(response: Response): ByteArray {
        // use closes the body even if deserialization throws. A response without a body fails at
        // !!.
        return response.body.use {
            converter.deserialize<ByteArray>(it!!.source(), ByteArray::class.java)!!
        }
    }
}
