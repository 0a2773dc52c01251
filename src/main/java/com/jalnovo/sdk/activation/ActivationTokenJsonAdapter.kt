/*
 * Converts an ActivationToken to and from a JSON object whose single key, linkToken, maps to the
 * token property. Reading walks the object key by key, keeps the last linkToken seen, skips any
 * other key and then builds the token. Writing emits only that one key.
 */
package com.jalnovo.sdk.activation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ActivationTokenJsonAdapter(moshi: Moshi) : JsonAdapter<ActivationToken>() {
    private val options: JsonReader.Options = JsonReader.Options.of("linkToken")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "token")

    /**
     * Capacity 37 is the exact length of the result: 21 characters for the prefix, 15 for the type
     * name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ActivationToken").append(')')
    }

    public override fun fromJson(reader: JsonReader): ActivationToken {
        var token: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for linkToken fails here at once, while a missing linkToken key is
                // reported only after the loop ends.
                0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                        "linkToken", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ActivationToken(
                token = token ?: throw Util.missingProperty("token", "linkToken", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ActivationToken?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("linkToken")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}
