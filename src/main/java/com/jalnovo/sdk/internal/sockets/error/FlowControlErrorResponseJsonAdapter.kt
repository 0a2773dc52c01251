/*
 * Converts FlowControlErrorResponse to and from a JSON object with a single errors array. Each
 * element is delegated to the adapter Moshi supplies for FlowControlError. Reading skips unknown
 * keys and requires errors to be present and non-null, and writing rejects a null response.
 */
package com.jalnovo.sdk.internal.sockets.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class FlowControlErrorResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FlowControlErrorResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    private val listOfFlowControlErrorAdapter: JsonAdapter<List<FlowControlError>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FlowControlError::class.java),
        emptySet(), "errors")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("FlowControlErrorResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): FlowControlErrorResponse {
        var errors: List<FlowControlError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for errors fails here, while an absent key fails only after
                    // the object closes, so the two cases raise different errors.
                    errors = listOfFlowControlErrorAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("errors", "errors", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty array is accepted and yields an empty list; only a missing errors key throws.
        return FlowControlErrorResponse(errors ?: throw Util.missingProperty("errors", "errors",
            reader))
    }

    override fun toJson(writer: JsonWriter, value_: FlowControlErrorResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        listOfFlowControlErrorAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}
