/*
 * Turns an HTTP response body into a CapabilityResponse using the injected converter; `use` closes
 * the body once deserialization finishes.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.converters.Converter
import com.jalnovo.sdk.media.drm.CapabilityResponse
import okhttp3.Response

internal class GenerateWidevineRequestBodyParser(
    private val converter: Converter,
) : (Response) -> CapabilityResponse {
    override fun invoke(response: Response): CapabilityResponse {
            return response.body.use {
                // A missing body or a null converter result throws NullPointerException instead of
                // returning.
                converter.deserialize<CapabilityResponse>(it!!.source(), CapabilityResponse::class.java)!!
            }
        }
}
