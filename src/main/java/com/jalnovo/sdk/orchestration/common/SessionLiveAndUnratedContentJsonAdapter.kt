/*
 * Converts SessionLiveAndUnratedContent to and from a JSON object with one boolean key, enabled,
 * using Moshi's streaming reader and writer. Reading matches each name against a prebuilt options
 * table, hands the value to a primitive boolean adapter and skips unknown keys. Writing always
 * emits the single field.
 */
package com.jalnovo.sdk.orchestration.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SessionLiveAndUnratedContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SessionLiveAndUnratedContent>() {
    /**
     * selectName returns 0 for enabled and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enabled")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "enabled")

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("SessionLiveAndUnratedContent")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SessionLiveAndUnratedContent {
        var enabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails here at once instead of counting as absent.
                    enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "enabled", "enabled", reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If enabled never appeared, as in {} or {"x":1}, it is still null and reading fails with
        // a missing-property error; if the key repeats, the last value wins.
        return SessionLiveAndUnratedContent(
            enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SessionLiveAndUnratedContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.endObject()
    }
}
