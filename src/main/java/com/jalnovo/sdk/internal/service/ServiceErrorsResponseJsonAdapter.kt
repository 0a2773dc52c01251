/*
 * Converts ServiceErrorsResponse to and from a JSON object whose single key, errors, holds a list
 * whose elements are handled by the ServiceError adapter that Moshi supplies.
 */
package com.jalnovo.sdk.internal.service

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ServiceErrorsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServiceErrorsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    private val listOfServiceErrorAdapter: JsonAdapter<List<ServiceError>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ServiceError::class.java),
            emptySet(), "errors")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ServiceErrorsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ServiceErrorsResponse? {
        var errors: List<ServiceError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null list throws at once; unknown keys are skipped, and a repeated
                // errors key keeps the last list read.
                0 -> errors = listOfServiceErrorAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("errors", "errors", reader)
            }
        }
        reader.endObject()
        // An object without errors, including an empty object, throws here only after the whole
        // object was consumed.
        return ServiceErrorsResponse(
            errors = errors ?: throw Util.missingProperty("errors", "errors", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ServiceErrorsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        // Each element is written through the ServiceError adapter, so an empty list is written as
        // an empty JSON array.
        listOfServiceErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}
