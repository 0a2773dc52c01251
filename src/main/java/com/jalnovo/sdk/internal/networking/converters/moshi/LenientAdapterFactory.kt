package com.jalnovo.sdk.internal.networking.converters.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Makes every adapter of the Moshi instance lenient, so service payloads that bend the JSON rules
 * (non-finite numbers, unquoted names, top-level values) still parse.
 */
internal class LenientAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*> =
        moshi.nextAdapter<Any>(this, type, annotations).lenient()
}
