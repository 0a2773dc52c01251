/*
 * Converts AdCompanion to and from a JSON object with the keys api and creative. Both values go
 * through one nullable String adapter taken from the supplied Moshi instance. Reading matches
 * names against a fixed options table and skips unknown keys; writing always emits both keys in
 * the same order.
 */
package com.solrotix.advertising.branelio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AdCompanionJsonAdapter(moshi: Moshi) : JsonAdapter<AdCompanion>() {
    private val options: JsonReader.Options = JsonReader.Options.of("api", "creative")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        setOf(), "api")

    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("AdCompanion").append(')') }

    override fun fromJson(reader: JsonReader): AdCompanion {
        var api: String? = null
        var creative: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options (0 for api, 1 for
            // creative) or -1 if nothing matches, so these branch numbers must follow the order
            // given to Options.of.
            when (reader.selectName(options)) {
                0 -> api = nullableStringAdapter.fromJson(reader)
                1 -> creative = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects, so extra keys
                    // do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its field null.
        return AdCompanion(
            api = api,
            creative = creative
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdCompanion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("api")
        nullableStringAdapter.toJson(writer, value_.api)
        writer.name("creative")
        nullableStringAdapter.toJson(writer, value_.creative)
        writer.endObject()
    }
}
