/*
 * Reads and writes TokenRefreshData as a JSON object with Moshi's streaming API. fromJson collects
 * the two known fields into locals and builds the object only after endObject, and toJson writes
 * both names in a fixed order.
 */
package com.jalnovo.sdk.sockets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenRefreshDataJsonAdapter(moshi: Moshi) : JsonAdapter<TokenRefreshData>() {

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "refreshToken")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "actionGrant")

    /**
     * Indices match the when branches below: refreshToken is 0 and actionGrant is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("refreshToken", "actionGrant")

    override fun fromJson(reader: JsonReader): TokenRefreshData? {
        var refreshToken: String? = null
        var actionGrant: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails at once, and a repeated key overwrites the
                    // earlier value.
                    refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
                }
                1 -> {
                    actionGrant = nullableStringAdapter.fromJson(reader)
                }
                else -> {
                    // For an unmatched name, selectName returns -1 without consuming it, so both
                    // the name and its value must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A missing refreshToken fails here, while a missing actionGrant stays null.
        return TokenRefreshData(refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken", reader), actionGrant)
    }

    override fun toJson(writer: JsonWriter, value_: TokenRefreshData?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("refreshToken")
        stringAdapter.toJson(writer, value_.refreshToken)

        writer.name("actionGrant")
        nullableStringAdapter.toJson(writer, value_.actionGrant)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"TokenRefreshData"})"
    }
}
