/*
 * Maps a JSON object holding a string sessionId to TinySession and back, using Moshi's String
 * adapter for the value. Reads fail when sessionId is absent or null, and any other keys are
 * dropped.
 */
package com.jalnovo.sdk.internal.token

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TinySessionJsonAdapter(moshi: Moshi) : JsonAdapter<TinySession>() {
    /**
     * The single option gives sessionId index 0, and selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sessionId")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "sessionId")

    override fun toString(): String {
        // 33 = 21-character prefix + 11-character type name + 1 closing parenthesis.
        return StringBuilder(33).apply {
            append("GeneratedJsonAdapter(").append("TinySession").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): TinySession {
        var sessionId: String? = null
        reader.beginObject()
        // Example: {"sessionId":"abc","x":1} yields TinySession("abc"), and the x pair is
        // discarded in the -1 branch.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sessionId = stringAdapter.fromJson(reader)
                    if (sessionId == null) {
                        throw Util.unexpectedNull("sessionId",
                            "sessionId", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {} sessionId is still null at this point, so a missing-property error is thrown.
        return TinySession(
            sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TinySession?) {
        // Null is refused instead of being written; wrapping the adapter with nullSafe() is needed
        // to emit JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionId")
        stringAdapter.toJson(writer, value.sessionId)
        writer.endObject()
    }
}
