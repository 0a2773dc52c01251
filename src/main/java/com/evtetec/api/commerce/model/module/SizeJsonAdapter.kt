/*
 * Reads and writes Size as a JSON object with one height field, skipping any other keys; a null or
 * missing height makes fromJson throw.
 */
package com.evtetec.api.commerce.model.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SizeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Size>() {
    private val options: JsonReader.Options = JsonReader.Options.of("height")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "height")

    /**
     * 26 is the exact length of GeneratedJsonAdapter(Size): 21, 4 and 1 characters.
     */
    override fun toString(): String {
        val result = 26
        val sb: StringBuilder = StringBuilder(result)
        return sb.append("GeneratedJsonAdapter(").append("Size").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): Size {
        var sizeHeight: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null throws unexpectedNull here; an absent height throws missingProperty
                // after the object ends.
                0 -> sizeHeight = this.intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("height", "height", reader)

            }
        }
        reader.endObject()

        return Size(height = sizeHeight
            ?: throw Util.missingProperty("height", "height", reader))
    }

    /**
     * A null Size is rejected instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Size?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.endObject()
    }
}
