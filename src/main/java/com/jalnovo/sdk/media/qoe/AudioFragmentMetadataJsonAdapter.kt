/*
 * Converts AudioFragmentMetadata to and from a one-key JSON object with Moshi. fromJson reads the
 * object, keeps the last "codec" value it finds and skips every other key, then builds the result.
 * toJson writes the codec back as the only key. A codec that is null or absent makes reading
 * throw.
 */
package com.jalnovo.sdk.media.qoe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AudioFragmentMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<AudioFragmentMetadata>() {
    private val options: JsonReader.Options = JsonReader.Options.of("codec")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "codec")

    override fun toString(): String = "GeneratedJsonAdapter(AudioFragmentMetadata)"

    override fun fromJson(reader: JsonReader): AudioFragmentMetadata {
        reader.beginObject()
        var codec: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here immediately with the reader's path, so {"codec":null}
                // fails on this line and not in the missing-property check.
                0 -> codec = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("codec", "codec", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is reached only after endObject, so {} fails here with a missing-property error for
        // codec.
        return AudioFragmentMetadata(
                codec = codec ?: throw Util.missingProperty("codec", "codec", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AudioFragmentMetadata?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! " +
                    "Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("codec")
        stringAdapter.toJson(writer, value_.codec)
        writer.endObject()
    }
}
