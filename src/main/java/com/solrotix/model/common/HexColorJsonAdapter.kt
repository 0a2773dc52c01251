/*
 * Converts a HexColor to and from a JSON object with one string field, "value", using Moshi's
 * streaming reader and writer. fromJson walks the object's names, keeps only "value" and skips
 * every other key with its value. toJson writes that single field back from the HexColor's value.
 */
package com.solrotix.model.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HexColorJsonAdapter(moshi: Moshi) : JsonAdapter<HexColor>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "value")

    override fun toString(): String {
        return StringBuilder(30).append("GeneratedJsonAdapter(").append("HexColor")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): HexColor {
        reader.beginObject()
        var value_: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for "value" fails at once here, instead of being treated as if
                    // the key were absent.
                    value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the object never held a "value" key, missingProperty reports it; a key given twice
        // keeps the last value read.
        return HexColor(
            value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HexColor?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
