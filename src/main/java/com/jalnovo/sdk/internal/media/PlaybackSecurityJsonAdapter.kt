/*
 * Converts PlaybackSecurity to and from a JSON object with a single drmEndpointKey string. With
 * one property there is no mask or reflective constructor: reading either passes the parsed string
 * or falls back to the no-argument call.
 */
package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaybackSecurityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackSecurity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("drmEndpointKey")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "drmEndpointKey")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PlaybackSecurity").append(')')
    }

    override fun fromJson(reader: JsonReader): PlaybackSecurity {
        reader.beginObject()
        var drmEndpointKey: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null throws JsonDataException instead of taking the default, and a
                // repeated key keeps the last value.
                0 -> drmEndpointKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("drmEndpointKey", "drmEndpointKey", reader)
            }
        }
        reader.endObject()
        // An absent key takes the declared default of the class when reading.
        return drmEndpointKey?.let { PlaybackSecurity(it) } ?: PlaybackSecurity()
    }

    /**
     * The key is always written, so an object holding the default value reads back as the same
     * value.
     */
    override fun toJson(writer: JsonWriter, value_: PlaybackSecurity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("drmEndpointKey")
        stringAdapter.toJson(writer, value_.drmEndpointKey)
        writer.endObject()
    }
}
