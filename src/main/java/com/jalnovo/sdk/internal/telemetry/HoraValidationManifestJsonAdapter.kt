/*
 * Maps HoraValidationManifest to a four-key JSON object and back. One String adapter serves three
 * fields, and a generic Any adapter handles metadataMatcher. No field is required, so fromJson
 * never fails on absent or null keys; it fails only on malformed JSON or mistyped values.
 */
package com.jalnovo.sdk.internal.telemetry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HoraValidationManifestJsonAdapter(moshi: Moshi) : JsonAdapter<HoraValidationManifest>() {
    private val options = JsonReader.Options.of("description", "metadataMatcher", "owner", "url")
    /**
     * Shared by description, owner and url; the "description" argument only labels lookup
     * failures.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")
    /**
     * Moshi's Object adapter reads any JSON shape into Maps, Lists, Strings, Doubles, Booleans or
     * null. A numeric matcher therefore comes back as a Double, for example 3 becomes 3.0.
     */
    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "metadataMatcher")

    /**
     * An absent key and a JSON null both leave the field null, and a repeated key keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): HoraValidationManifest {
        var description: String? = null
        var metadataMatcher: Any? = null
        var owner: String? = null
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skips both the unknown key and its entire value, so nested content does not
                    // throw the reader out of step.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> description = stringAdapter.fromJson(reader)
                1 -> metadataMatcher = anyAdapter.fromJson(reader)
                2 -> owner = stringAdapter.fromJson(reader)
                3 -> url = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return HoraValidationManifest(description, metadataMatcher, owner, url)
    }

    /**
     * Writes every key in declaration order, each through the adapter fromJson uses for it.
     */
    override fun toJson(writer: JsonWriter, value: HoraValidationManifest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("metadataMatcher")
        anyAdapter.toJson(writer, value.metadataMatcher)
        writer.name("owner")
        stringAdapter.toJson(writer, value.owner)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(44) {
            append("GeneratedJsonAdapter(")
            append("HoraValidationManifest")
            append(')')
        }
}
