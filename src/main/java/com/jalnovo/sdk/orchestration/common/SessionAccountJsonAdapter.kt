/*
 * Converts SessionAccount to and from a JSON object with a single string field, id. fromJson
 * matches each name against a prebuilt options table, keeps the last id seen and skips unknown
 * names. It fails if id is null or absent. toJson writes id back out and rejects a null value.
 */
package com.jalnovo.sdk.orchestration.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SessionAccountJsonAdapter(moshi: Moshi) : JsonAdapter<SessionAccount>() {

    /**
     * selectName returns 0 for "id" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SessionAccount").append(')')
    }

    override fun fromJson(reader: JsonReader): SessionAccount {
        reader.beginObject()
        var id: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for id throws at once. A repeated id key overwrites
                    // the earlier one.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check runs only after endObject, so a missing key is reported as missing rather
        // than as null.
        return SessionAccount(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SessionAccount?) {
        // Nullable values must go through nullSafe(), which handles null before this adapter is
        // called.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
