/*
 * Converts between a JSON object and SwitchProfile, reading only the entryPin key and skipping all
 * others. Because the field is nullable, a missing key and an explicit null both yield a
 * SwitchProfile whose entryPin is null.
 */
package com.jalnovo.sdk.internal.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Fully generated Moshi adapter for [SwitchProfile]. */
internal class SwitchProfileJsonAdapter(moshi: Moshi) : JsonAdapter<SwitchProfile>() {

    private val options: JsonReader.Options = JsonReader.Options.of("entryPin")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "entryPin")

    override fun fromJson(reader: JsonReader): SwitchProfile {
        var entryPin: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, unlike required fields; a repeated key keeps the
                // last value read.
                0 -> entryPin = nullableStringAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SwitchProfile(entryPin)
    }

    override fun toJson(writer: JsonWriter, value: SwitchProfile?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("entryPin")
        // With the writer's serializeNulls off, Moshi drops the key when entryPin is null;
        // otherwise it writes an explicit null.
        nullableStringAdapter.toJson(writer, value.entryPin)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SwitchProfile)"
}
