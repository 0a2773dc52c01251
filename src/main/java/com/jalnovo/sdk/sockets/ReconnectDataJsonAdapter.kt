/*
 * Converts ReconnectData to and from a one-field JSON object through Moshi's streaming API. Region
 * is nullable, so neither a JSON null nor a missing key is an error; both leave region null.
 */
package com.jalnovo.sdk.sockets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ReconnectDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReconnectData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("region")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "region")

    override fun toString(): String {
        // Capacity 35 matches the 21 + 13 + 1 characters appended.
        return StringBuilder(35)
            .append("GeneratedJsonAdapter(").append("ReconnectData").append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): ReconnectData {
        var region: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> region = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReconnectData(
                region = region
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReconnectData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("region")
        // A null region is handed to the writer, and whether the name is still emitted depends on
        // the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.region)
        writer.endObject()
    }
}
