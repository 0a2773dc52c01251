/*
 * Reads and writes ErrorData as a JSON object with Moshi. fromJson gathers code and description
 * into locals while walking the object, then builds the value after the object ends. Key order
 * therefore does not matter, and a repeated key keeps its last value.
 */
package com.jalnovo.sdk.sockets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ErrorDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ErrorData>() {
    /**
     * Positions matter: selectName returns 0 for code, 1 for description and -1 for anything else,
     * and the when below branches on these numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "description")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ErrorData").append(')')
    }

    override fun fromJson(reader: JsonReader): ErrorData {
        var code: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null code fails at once. A code that never appears is caught only
                // after endObject.
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> description = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ErrorData(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            description = description
        )
    }

    override fun toJson(writer: JsonWriter, value_: ErrorData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("description")
        // A null description goes through the nullable adapter, so whether its key shows in the
        // output depends on the writer's null setting.
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
