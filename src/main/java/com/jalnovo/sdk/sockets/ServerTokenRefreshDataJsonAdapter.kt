/*
 * Converts ServerTokenRefreshData to and from a JSON object with reason and sessionId fields, both
 * nullable. Reading walks the object once and dispatches on the index that selectName returns from
 * the options table, so a missing, null or unknown key never throws. Writing always emits both
 * names in a fixed order.
 */
package com.jalnovo.sdk.sockets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ServerTokenRefreshDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServerTokenRefreshData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("reason", "sessionId")

    /**
     * Decoding of reason is left entirely to whatever adapter the supplied Moshi returns for
     * TokenRefreshReason.
     */
    private val nullableTokenRefreshReasonAdapter: JsonAdapter<TokenRefreshReason?> =
            moshi.adapter<TokenRefreshReason?>(
                    TokenRefreshReason::class.java, emptySet(), "reason")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "sessionId")

    override fun toString(): String {
        // Capacity 44 is the 21 + 22 + 1 characters appended.
        return StringBuilder(44)
            .append("GeneratedJsonAdapter(").append("ServerTokenRefreshData").append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): ServerTokenRefreshData {
        var reason: TokenRefreshReason? = null
        var sessionId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> reason = nullableTokenRefreshReasonAdapter.fromJson(reader)
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                1 -> sessionId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} yields an instance with both fields null.
        return ServerTokenRefreshData(
                reason = reason,
                sessionId = sessionId
        )
    }

    override fun toJson(writer: JsonWriter, value_: ServerTokenRefreshData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reason")
        nullableTokenRefreshReasonAdapter.toJson(writer, value_.reason)
        writer.name("sessionId")
        nullableStringAdapter.toJson(writer, value_.sessionId)
        writer.endObject()
    }
}
