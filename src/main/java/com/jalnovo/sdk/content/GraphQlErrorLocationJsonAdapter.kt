/*
 * Reads and writes GraphQlErrorLocation as a JSON object with two required integer keys, line and
 * column. One shared integer adapter handles both keys. Reading collects each value into a
 * nullable local so that an absent key can be told apart from one that was set; writing emits both
 * keys in a fixed order.
 */
package com.jalnovo.sdk.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GraphQlErrorLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GraphQlErrorLocation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("line",
        "column")

    /**
     * One adapter serves both keys; the "line" label is only used in its error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "line")

    /**
     * A capacity of 42 exactly fits "GeneratedJsonAdapter(GraphQlErrorLocation)": 21 + 20 + 1
     * characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("GraphQlErrorLocation").append(')')
    }

    override fun fromJson(reader: JsonReader): GraphQlErrorLocation? {
        // Null here means the key has not been seen yet, not that it was zero.
        var line: Int? = null
        var column: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for line or column is rejected at once rather than treated as
                    // absent.
                    line = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("line", "line",
                        reader)
                }
                1 -> {
                    column = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("column",
                        "column", reader)
                }
                -1 -> {
                    // Unknown keys are consumed together with their values so that the next
                    // hasNext call sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys are required, so an object like {"line":3} fails here with a missing column.
        return GraphQlErrorLocation(
            line = line ?: throw Util.missingProperty("line", "line", reader),
            column = column ?: throw Util.missingProperty("column", "column", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GraphQlErrorLocation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("line")
        intAdapter.toJson(writer, value_.line)
        writer.name("column")
        intAdapter.toJson(writer, value_.column)
        writer.endObject()
    }
}
