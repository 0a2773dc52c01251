/*
 * A Moshi adapter for Cover, where all three fields are nullable strings handled by one shared
 * string adapter. Reading loops over the keys in the object, fills the matching field, skips any
 * unknown key together with its value, and leaves missing fields null. Writing always puts out
 * url, placeholder and credit in that order.
 */
package com.evtetec.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CoverJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Cover>() {
    /**
     * selectName returns the position in this list: 0 for url, 1 for placeholder, 2 for credit,
     * and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "placeholder", "credit")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "url")

    /**
     * The capacity 27 is the length of "GeneratedJsonAdapter(Cover)": 21 plus 5 plus 1.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Cover").append(')')
    }

    override fun fromJson(reader: JsonReader): Cover {
        var url: String? = null
        var placeholder: String? = null
        var credit: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> url = this.nullableStringAdapter.fromJson(reader)
                1 -> placeholder = this.nullableStringAdapter.fromJson(reader)
                2 -> credit = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Since fields start as null, {"url":"x"} reads as Cover("x", null, null).
        return Cover(
            url = url,
            placeholder = placeholder,
            credit = credit
        )
    }

    override fun toJson(writer: JsonWriter, value_: Cover?) {
        // Null input is refused; callers that need null support should use nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        this.nullableStringAdapter.toJson(writer, value_.url)
        writer.name("placeholder")
        this.nullableStringAdapter.toJson(writer, value_.placeholder)
        writer.name("credit")
        this.nullableStringAdapter.toJson(writer, value_.credit)
        writer.endObject()
    }
}
