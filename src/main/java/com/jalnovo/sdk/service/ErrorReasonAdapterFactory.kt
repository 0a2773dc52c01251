package com.jalnovo.sdk.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Gives Moshi the [ErrorReasonAdapter] for the [ErrorReason] interface (which Moshi can't build an
 * adapter for by itself); other types are left to the other factories.
 */
class ErrorReasonAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
        if (annotations.isEmpty() && Types.getRawType(type) == ErrorReason::class.java) {
            ErrorReasonAdapter(moshi).nullSafe()
        } else {
            null
        }
}
