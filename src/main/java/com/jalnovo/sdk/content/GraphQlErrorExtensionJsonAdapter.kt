/*
 * Reads and writes GraphQlErrorExtension as a JSON object whose one member is "code", using
 * Moshi's String adapter for the value. Moshi finds this adapter by the type's name plus
 * JsonAdapter.
 */
package com.jalnovo.sdk.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GraphQlErrorExtensionJsonAdapter(moshi: Moshi) : JsonAdapter<GraphQlErrorExtension>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * The text is 21 + 21 + 1 = 43 characters, which the builder's initial capacity fits exactly.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("GraphQlErrorExtension").append(')')
    }

    override fun fromJson(reader: JsonReader): GraphQlErrorExtension {
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // With one option, selectName returns 0 for "code" and -1 for any other name, so the
            // two branches cover every case. If "code" is absent, the value stays null. If "code"
            // appears twice, the last value wins.
            when (reader.selectName(options)) {
                0 -> code = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GraphQlErrorExtension(code = code)
    }

    override fun toJson(writer: JsonWriter, value_: GraphQlErrorExtension?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The name is written even when the code is null. With serializeNulls off, Moshi's writer
        // then drops the pair.
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
