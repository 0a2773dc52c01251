/*
 * Converts ActiveSession to and from a JSON object with a single string field, "sessionId",
 * following Moshi's generated-adapter pattern. fromJson collects the field into a nullable local
 * while reading and builds the object only after the object is closed; toJson writes that one key
 * back.
 */
package com.jalnovo.sdk.internal.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ActiveSessionJsonAdapter(moshi: Moshi) : JsonAdapter<ActiveSession>() {

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("ActiveSession").append(')') }

    /**
     * Index 0 of these options is "sessionId"; selectName returns -1 for any other key.
     */
    private val options = JsonReader.Options.of("sessionId")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "sessionId")

    override fun fromJson(reader: JsonReader): ActiveSession {
        var sessionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, while an absent key is caught only when the
                // object is built; a repeated key keeps its last value.
                0 -> sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId", "sessionId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = ActiveSession(
            sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader)
        )
        return result
    }

    /**
     * A null value is rejected rather than written; callers that need null output must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ActiveSession?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.endObject()
    }
}
