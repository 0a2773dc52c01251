/*
 * Converts JSON objects with a single activeSession key to and from
 * ExchangeIDTokenForAccessTokenResult, passing the nested object to the TinySession adapter
 * obtained from Moshi. Reading requires that key with a non-null value, and any other keys are
 * skipped.
 */
package com.jalnovo.sdk.internal.token

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ExchangeIDTokenForAccessTokenResultJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeIDTokenForAccessTokenResult>() {
    /**
     * selectName returns 0 for activeSession and -1 for every other key; that pair of results
     * drives the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("activeSession")


    private val tinySessionAdapter: JsonAdapter<TinySession> = moshi.adapter(
        TinySession::class.java,
        emptySet(), "activeSession")

    override fun toString(): String {
        // Capacity 57 fits the output exactly: 21 characters of prefix, 35 for the type name and 1
        // for the closing parenthesis.
        return StringBuilder(57).apply {
            append("GeneratedJsonAdapter(").append("ExchangeIDTokenForAccessTokenResult").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): ExchangeIDTokenForAccessTokenResult {
        var sessionId: TinySession? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If activeSession appears twice, the later value overwrites the earlier one, so the
            // last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    sessionId = tinySessionAdapter.fromJson(reader)
                    if (sessionId == null) {
                        throw Util.unexpectedNull("activeSession",
                            "activeSession", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key reaches this point with a null value and throws a missing-property error,
        // which differs from the explicit-null error thrown above.
        return ExchangeIDTokenForAccessTokenResult(
            activeSession = sessionId ?: throw Util.missingProperty("activeSession", "activeSession", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ExchangeIDTokenForAccessTokenResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activeSession")
        tinySessionAdapter.toJson(writer, value.activeSession)
        writer.endObject()
    }
}
