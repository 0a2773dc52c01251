/*
 * Converts SessionProfile to and from JSON, combining a required string id with an optional nested
 * parentalControls object handled by the adapter Moshi supplies for SessionParentalControls.
 * fromJson collects both keys in any order, skips others, and enforces id only after the object is
 * closed. toJson writes both keys every time.
 */
package com.jalnovo.sdk.orchestration.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SessionProfileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SessionProfile>() {
    /**
     * Index 0 is id and 1 is parentalControls; the when branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "parentalControls")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val nullableSessionParentalControlsAdapter: JsonAdapter<SessionParentalControls> =
        moshi.adapter(
            SessionParentalControls::class.java,
            emptySet(),
            "parentalControls"
        )

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SessionProfile")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SessionProfile {
        var id: String? = null
        var parentalControls: SessionParentalControls? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null id is rejected here, unlike parentalControls below.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }
                1 -> {
                    parentalControls = nullableSessionParentalControlsAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing id, as in {"parentalControls":null}, throws here; a repeated key keeps its
        // last value because each match overwrites the local.
        return SessionProfile(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            parentalControls = parentalControls
        )
    }

    override fun toJson(writer: JsonWriter, value_: SessionProfile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        // parentalControls is written even when null instead of being left out.
        writer.name("parentalControls")
        nullableSessionParentalControlsAdapter.toJson(writer, value_.parentalControls)
        writer.endObject()
    }
}
