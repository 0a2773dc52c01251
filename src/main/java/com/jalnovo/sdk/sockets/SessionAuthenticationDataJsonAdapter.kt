/*
 * Converts SessionAuthenticationData to and from a JSON object holding nullable sessionId and
 * accessToken strings. One nullable String adapter from the supplied Moshi reads and writes both
 * fields. The order of the options table maps sessionId to case 0 and accessToken to case 1. No
 * field is required, so partial or empty objects decode without error.
 */
package com.jalnovo.sdk.sockets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SessionAuthenticationDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SessionAuthenticationData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("sessionId", "accessToken")

    /**
     * Named after sessionId only for the lookup; it serves accessToken as well.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "sessionId")

    override fun toString(): String {
        // Capacity 47 is the 21 + 25 + 1 characters appended.
        return StringBuilder(47)
            .append("GeneratedJsonAdapter(").append("SessionAuthenticationData").append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): SessionAuthenticationData {
        var sessionId: String? = null
        var accessToken: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sessionId = nullableStringAdapter.fromJson(reader)
                1 -> accessToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SessionAuthenticationData(
                sessionId = sessionId,
                accessToken = accessToken
        )
    }

    override fun toJson(writer: JsonWriter, value_: SessionAuthenticationData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionId")
        nullableStringAdapter.toJson(writer, value_.sessionId)
        writer.name("accessToken")
        nullableStringAdapter.toJson(writer, value_.accessToken)
        writer.endObject()
    }
}
