/*
 * Reads and writes ExchangeIDTokenForAccessTokenRequestVariables as a JSON object with one key,
 * "input", whose value is handed to Moshi's adapter for ExchangeIDTokenForAccessTokenInput.
 * Unknown keys are skipped while reading. The object is built only after the closing brace, so a
 * missing key can still be reported.
 */
package com.jalnovo.sdk.internal.token

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class ExchangeIDTokenForAccessTokenRequestVariablesJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExchangeIDTokenForAccessTokenRequestVariables>() {
    private val options: JsonReader.Options = JsonReader.Options.of("input")

    /**
     * This adapter is fetched once per instance and reused for every read and write of the nested
     * object.
     */
    private val exchangeIDTokenForAccessTokenInputAdapter: JsonAdapter<com.jalnovo.sdk.internal.token.ExchangeIDTokenForAccessTokenInput> =
            moshi.adapter(ExchangeIDTokenForAccessTokenInput::class.java, emptySet(), "input")

    override fun toString(): String = buildString(67) {
        append("GeneratedJsonAdapter(")
        append("ExchangeIDTokenForAccessTokenRequestVariables")
        append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ExchangeIDTokenForAccessTokenRequestVariables {
        var input: ExchangeIDTokenForAccessTokenInput? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"input": null} throws here as an unexpected null, while {} gets
                // through the loop and fails below as a missing property.
                0 -> input = exchangeIDTokenForAccessTokenInputAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("input", "input", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ExchangeIDTokenForAccessTokenRequestVariables(
                input = input ?: throw Util.missingProperty("input", "input", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ExchangeIDTokenForAccessTokenRequestVariables?) {
        // As with the other adapters, callers that need null support must wrap this one with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("input")
        exchangeIDTokenForAccessTokenInputAdapter.toJson(writer, value_.input)
        writer.endObject()
    }
}
