/*
 * Reads and writes UrlText as a JSON object holding one "value" string, passing the string itself
 * through Moshi's String adapter. When reading, keys may come in any order and unknown keys are
 * skipped. A null or missing "value" throws. When writing, a null UrlText is refused.
 */
package com.solrotix.model.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UrlTextJsonAdapter(moshi: Moshi) : JsonAdapter<UrlText>() {
    /**
     * selectName matches "value" to index 0; any other name gives -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "value")

    override fun toString(): String {
        return StringBuilder(30).append("GeneratedJsonAdapter(").append("UrlText")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): UrlText {
        reader.beginObject()
        var value_: String? = null
        while (reader.hasNext()) {
            // If "value" appears more than once, the last one wins.
            when (reader.selectName(options)) {
                0 -> {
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
        // Reaching the end of the object without a "value" key throws a missing-property error.
        return UrlText(
            value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UrlText?) {
        if (value_ == null) {
            // Callers that need null must wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
