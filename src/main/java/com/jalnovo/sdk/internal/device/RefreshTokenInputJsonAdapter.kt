/*
 * Converts RefreshTokenInput to and from a JSON object with a single required string key,
 * refreshToken, and reads that key through Moshi's String adapter.
 */
package com.jalnovo.sdk.internal.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RefreshTokenInputJsonAdapter(moshi: Moshi) : JsonAdapter<RefreshTokenInput>() {

    private val options: JsonReader.Options = JsonReader.Options.of("refreshToken")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "refreshToken")

    override fun toString(): String {
        // 39 is the exact length of the produced text: a 21-character prefix, the 17-character
        // type name and a closing parenthesis.
        return StringBuilder(39)
                .append("GeneratedJsonAdapter(").append("RefreshTokenInput").append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): RefreshTokenInput {
        var refreshToken: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    refreshToken = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
                }
                -1 -> {
                    // Unknown keys are dropped: the name and then its whole value, nested or not,
                    // are skipped so that the loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An object without refreshToken, such as {}, ends here with a missing-property error
        // instead of building an input with a null token.
        return RefreshTokenInput(
                refreshToken ?:
                throw Util.missingProperty("refreshToken", "refreshToken", reader))
    }

    override fun toJson(writer: JsonWriter, value_: RefreshTokenInput?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refreshToken")
        this.stringAdapter.toJson(writer, value_.refreshToken)
        writer.endObject()
    }
}
