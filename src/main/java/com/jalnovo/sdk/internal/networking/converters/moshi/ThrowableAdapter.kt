/*
 * Writes any Throwable in the error-info JSON shape through the given adapter, while reading
 * ignores the input and returns a new empty Throwable.
 */
package com.jalnovo.sdk.internal.networking.converters.moshi

import com.jalnovo.sdk.error.ErrorManager
import com.jalnovo.sdk.service.ServiceException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class ThrowableAdapter(
    private val errorInfoAdapter: JsonAdapter<SerializableErrorInfo>,
    private val errorManager: ErrorManager
) : JsonAdapter<Throwable>() {

    override fun fromJson(reader: JsonReader): Throwable? {
        return Throwable()
    }

    override fun toJson(writer: JsonWriter, value: Throwable?) {
        errorInfoAdapter.toJson(
            writer,
            SerializableErrorInfo().apply {
                // A ServiceException gives its reasons and first cached matching case, any other
                // throwable gives its class's simple name and message, and a null value gives
                // all-null fields.
                if (value is ServiceException) {
                    reasons = value.errors
                    case = errorManager.getCachedMatchingCases(value).firstOrNull()
                } else {
                    className = value?.let { it::class.simpleName }
                    message = value?.message
                }
            }
        )
    }
}
