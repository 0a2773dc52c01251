/*
 * Converts the token exchange error body, with keys error and error_description, to and from
 * TokenExchangeErrorResponse. Unlike the other adapters in this package, absent keys do not fail.
 * Only an explicit JSON null for error is rejected, and unknown keys are skipped.
 */
package com.jalnovo.sdk.internal.token

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TokenExchangeErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TokenExchangeErrorResponse>() {
    /**
     * error has index 0 and error_description has index 1, matching the branches of the when in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("error", "error_description")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "error")


    /**
     * Both adapters come from the same String lookup; only the declared Kotlin nullability
     * differs, and it decides whether a null result is checked.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "error_description")

    override fun toString(): String {
        // 48 = 21-character prefix + 26-character type name + 1 closing parenthesis.
        return StringBuilder(48).apply {
            append("GeneratedJsonAdapter(").append("TokenExchangeErrorResponse").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): TokenExchangeErrorResponse {
        var error: String? = null
        var errorDescription: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // {"error":null} throws here, whereas leaving out the error key produces an
                    // empty string instead.
                    error = stringAdapter.fromJson(reader)
                    if (error == null) {
                        throw Util.unexpectedNull("error",
                            "error", reader)
                    }
                }
                // There is no null check here, so a JSON null description is accepted and stored
                // as null.
                1 -> errorDescription = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent fields fall back to the class defaults
        return TokenExchangeErrorResponse(
            error = error ?: "",
            error_description = errorDescription
        )
    }

    override fun toJson(writer: JsonWriter, value: TokenExchangeErrorResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        stringAdapter.toJson(writer, value.error)
        // The description key is always written, and a null value is passed to
        // nullableStringAdapter unchanged.
        writer.name("error_description")
        nullableStringAdapter.toJson(writer, value.error_description)
        writer.endObject()
    }
}
