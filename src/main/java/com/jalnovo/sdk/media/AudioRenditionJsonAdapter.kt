/*
 * Reads and writes AudioRendition as JSON with Moshi, handing each field to an adapter obtained
 * from the given Moshi instance. Reading requires "name", leaves "language" and "role" null when
 * absent, and skips unknown keys. Writing always emits all three names; a null language or role is
 * written as null, which the writer drops unless it serializes nulls.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AudioRenditionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AudioRendition>() {
    /**
     * selectName matches against these names in order and returns 0, 1 or 2, or -1 for any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "language", "role")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "language")

    private val nullableAudioRoleAdapter: JsonAdapter<AudioRole?> = moshi.adapter(AudioRole::class.java, emptySet(), "role")

    /**
     * "GeneratedJsonAdapter(AudioRendition)" has exactly 36 characters, so the builder never
     * grows.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AudioRendition").append(')')
    }

    override fun fromJson(reader: JsonReader): AudioRendition {
        var name: String? = null
        var language: String? = null
        var role: AudioRole? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for "name" fails here, at the field; an absent "name" fails
                // only after the whole object has been read.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> language = nullableStringAdapter.fromJson(reader)
                2 -> role = nullableAudioRoleAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key such as "codec" is dropped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AudioRendition(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            language = language,
            role = role
        )
    }

    override fun toJson(writer: JsonWriter, value_: AudioRendition?) {
        // Null is rejected here; callers that need to write a null rendition must wrap the adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("role")
        nullableAudioRoleAdapter.toJson(writer, value_.role)
        writer.endObject()
    }
}
