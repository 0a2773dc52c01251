/*
 * Reads and writes the outer JSON object whose only recognised key, exchangeIDTokenForAccessToken,
 * holds the exchange result, for example {"exchangeIDTokenForAccessToken":{...}}. The inner object
 * goes to whichever adapter Moshi returns for the result type, and that adapter is resolved once
 * at construction. The field is mandatory in both directions.
 */
package com.jalnovo.sdk.internal.token

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ExchangeIDTokenForAccessTokenResultWrapperJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExchangeIDTokenForAccessTokenResultWrapper>() {
    /**
     * Index 0 is the only recognised key, and every other name maps to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("exchangeIDTokenForAccessToken")


    private val exchangeIDTokenForAccessTokenResultAdapter: JsonAdapter<ExchangeIDTokenForAccessTokenResult> = moshi.adapter(
        ExchangeIDTokenForAccessTokenResult::class.java,
        emptySet(), "exchangeIDTokenForAccessToken")

    override fun toString(): String {
        // 64 = 21-character prefix + 42-character type name + 1 closing parenthesis.
        return StringBuilder(64).apply {
            append("GeneratedJsonAdapter(").append("ExchangeIDTokenForAccessTokenResultWrapper").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): ExchangeIDTokenForAccessTokenResultWrapper {
        var exchangeIDTokenForAccessToken: ExchangeIDTokenForAccessTokenResult? = null
        reader.beginObject()
        // The loop consumes every name/value pair until the object ends; in the -1 branch,
        // skipName and skipValue drop unknown keys together with any nested content.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    exchangeIDTokenForAccessToken = exchangeIDTokenForAccessTokenResultAdapter.fromJson(reader)
                    // A present key whose value decodes to null is rejected here, before the
                    // missing-key check further down can run.
                    if (exchangeIDTokenForAccessToken == null) {
                        throw Util.unexpectedNull("exchangeIDTokenForAccessToken",
                            "exchangeIDTokenForAccessToken", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // There is no default for this field, so a body such as {} fails here with a
        // missing-property error.
        return ExchangeIDTokenForAccessTokenResultWrapper(
            exchangeIDTokenForAccessToken = exchangeIDTokenForAccessToken ?: throw
            Util.missingProperty("exchangeIDTokenForAccessToken",
                "exchangeIDTokenForAccessToken", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ExchangeIDTokenForAccessTokenResultWrapper?) {
        // Null is refused instead of being written as JSON null; a caller that needs null output
        // must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Exactly one key is always written, so the output can be read back by fromJson.
        writer.beginObject()
        writer.name("exchangeIDTokenForAccessToken")
        exchangeIDTokenForAccessTokenResultAdapter.toJson(writer, value.exchangeIDTokenForAccessToken)
        writer.endObject()
    }
}
