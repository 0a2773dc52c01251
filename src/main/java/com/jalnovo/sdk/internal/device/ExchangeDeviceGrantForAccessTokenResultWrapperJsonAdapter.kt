/*
 * Reads and writes ExchangeDeviceGrantForAccessTokenResultWrapper as a JSON object with one
 * required key, exchangeDeviceGrantForAccessToken. The key's value goes to the Moshi adapter for
 * ExchangeDeviceGrantForAccessTokenResult, so fromJson and toJson both go through that nested
 * adapter, and the shape of the inner object is decided there.
 */
package com.jalnovo.sdk.internal.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExchangeDeviceGrantForAccessTokenResultWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeDeviceGrantForAccessTokenResultWrapper>() {

    private val options: JsonReader.Options = JsonReader.Options.of("exchangeDeviceGrantForAccessToken")

    private val exchangeDeviceGrantForAccessTokenResultAdapter: JsonAdapter<ExchangeDeviceGrantForAccessTokenResult> = moshi.adapter<ExchangeDeviceGrantForAccessTokenResult>(
        ExchangeDeviceGrantForAccessTokenResult::class.java, emptySet<Annotation>(), "exchangeDeviceGrantForAccessToken")

    override fun toString(): String {
        // 68 is the exact length of the result: a 21-character prefix, the 46-character type name
        // and one closing parenthesis.
        return StringBuilder(68)
                .append("GeneratedJsonAdapter(").append("ExchangeDeviceGrantForAccessTokenResultWrapper").append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): ExchangeDeviceGrantForAccessTokenResultWrapper {
        var exchangeDeviceGrantForAccessToken: ExchangeDeviceGrantForAccessTokenResult? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for the one known key and -1 for any other; if the key appears
            // twice, the later value overwrites the earlier one.
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null here fails at once instead of being treated like an
                    // absent key.
                    exchangeDeviceGrantForAccessToken = this.exchangeDeviceGrantForAccessTokenResultAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("exchangeDeviceGrantForAccessToken", "exchangeDeviceGrantForAccessToken", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key never seen leaves the local null, so the missing-property error is raised only
        // after the whole object has been consumed.
        return ExchangeDeviceGrantForAccessTokenResultWrapper(
                exchangeDeviceGrantForAccessToken ?:
                throw Util.missingProperty("exchangeDeviceGrantForAccessToken", "exchangeDeviceGrantForAccessToken", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ExchangeDeviceGrantForAccessTokenResultWrapper?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exchangeDeviceGrantForAccessToken")
        exchangeDeviceGrantForAccessTokenResultAdapter.toJson(writer, value_.exchangeDeviceGrantForAccessToken)
        writer.endObject()
    }
}
