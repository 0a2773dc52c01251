/*
 * Converts between JSON and ExchangeDeviceGrantForAccessTokenMutationRequestVariables, an object
 * with the single key exchangeDeviceGrantForAccessToken. fromJson reads that key through the
 * nested input adapter and skips any other key together with its value; toJson writes the one key
 * back.
 */
package com.jalnovo.sdk.internal.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ExchangeDeviceGrantForAccessTokenMutationRequestVariablesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangeDeviceGrantForAccessTokenMutationRequestVariables>() {
    /**
     * selectName returns 0 for the only name listed here and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("exchangeDeviceGrantForAccessToken")

    private val exchangeDeviceGrantForAccessTokenInputAdapter: JsonAdapter<ExchangeDeviceGrantForAccessTokenInput> =
            moshi.adapter(ExchangeDeviceGrantForAccessTokenInput::class.java, emptySet(),
            "exchangeDeviceGrantForAccessToken")

    /**
     * Returns fixed text naming the target type; 79 is only the initial buffer capacity.
     */
    public override fun toString(): String = buildString(79) {
        append("GeneratedJsonAdapter(").append("ExchangeDeviceGrantForAccessTokenMutationRequestVariables").append(')')
    }

    public override fun fromJson(reader: JsonReader): ExchangeDeviceGrantForAccessTokenMutationRequestVariables {
        var exchangeDeviceGrantForAccessToken: ExchangeDeviceGrantForAccessTokenInput? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for the key throws at once; if the key appears twice, the later
                // value replaces the earlier one.
                0 -> exchangeDeviceGrantForAccessToken =
                        exchangeDeviceGrantForAccessTokenInputAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("exchangeDeviceGrantForAccessToken",
                        "exchangeDeviceGrantForAccessToken", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws when the object ended without the key, for example on the input {}.
        return ExchangeDeviceGrantForAccessTokenMutationRequestVariables(
            exchangeDeviceGrantForAccessToken = exchangeDeviceGrantForAccessToken ?: throw
                    Util.missingProperty("exchangeDeviceGrantForAccessToken",
                    "exchangeDeviceGrantForAccessToken", reader)
        )
    }

    /**
     * A null value throws, so callers that need null output must wrap this adapter with
     * nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: ExchangeDeviceGrantForAccessTokenMutationRequestVariables?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exchangeDeviceGrantForAccessToken")
        exchangeDeviceGrantForAccessTokenInputAdapter.toJson(writer,
                value_.exchangeDeviceGrantForAccessToken)
        writer.endObject()
    }
}
