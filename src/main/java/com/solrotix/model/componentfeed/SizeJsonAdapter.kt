/*
 * Reads and writes a Size as a JSON object with width and height, both through one nullable Int
 * adapter from Moshi. Unknown keys are skipped, and a missing key leaves its value null because
 * Size has no defaults to fall back on. If a key repeats, the last value wins.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("Unused")
public class SizeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Size>() {
    private val options: JsonReader.Options = JsonReader.Options.of("width", "height")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "width")

    /**
     * A capacity of 26 is the exact length: 21 characters of prefix, 4 for the name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(26) {
            append("GeneratedJsonAdapter(").append("Size").append(')') }

    override fun fromJson(reader: JsonReader): Size? {
        var result0: Int? = null
        var result1: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    result0 = nullableIntAdapter.fromJson(reader)
                }
                1 -> {
                    result1 = nullableIntAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return Size(
            width = result0,
            height = result1
        )
    }

    /**
     * Null Size values must be wrapped with nullSafe(). A null width or height is written as JSON
     * null or dropped, depending on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Size?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.endObject()
    }
}
