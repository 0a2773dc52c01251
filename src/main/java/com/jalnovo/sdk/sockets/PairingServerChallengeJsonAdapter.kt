/*
 * Converts PairingServerChallenge to and from a JSON object with two required string fields,
 * challengeCode and verification, using Moshi's streaming reader and writer. The options table
 * fixes the name order that the index cases in fromJson depend on. One String adapter from the
 * supplied Moshi handles both fields. Reading fails on a null or absent field, and writing fails
 * on a null object.
 */
package com.jalnovo.sdk.sockets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PairingServerChallengeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PairingServerChallenge>() {

    /**
     * Index order matters: selectName returns 0 for challengeCode and 1 for verification, which
     * match the when cases in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("challengeCode", "verification")

    /**
     * Looked up once with no qualifiers and reused for verification too, since both fields are
     * plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "challengeCode")

    override fun toString(): String {
        // Capacity 44 is exactly the 21 + 22 + 1 characters of the three appended pieces.
        return StringBuilder(44)
            .append("GeneratedJsonAdapter(").append("PairingServerChallenge").append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): PairingServerChallenge {
        var challengeCode: String? = null
        var verification: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    challengeCode = stringAdapter.fromJson(reader)
                    if (challengeCode == null) {
                        // An explicit JSON null fails at once, reporting the field and the reader
                        // path.
                        throw Util.unexpectedNull("challengeCode", "challengeCode", reader)
                    }
                }
                1 -> {
                    verification = stringAdapter.fromJson(reader)
                    if (verification == null) {
                        throw Util.unexpectedNull("verification", "verification", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key is only detected here, after the whole object has been consumed; a
        // repeated key keeps its last value.
        return PairingServerChallenge(
                challengeCode = challengeCode ?: throw Util.missingProperty("challengeCode", "challengeCode", reader),
                verification = verification ?: throw Util.missingProperty("verification", "verification", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PairingServerChallenge?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("challengeCode")
        stringAdapter.toJson(writer, value_.challengeCode)
        writer.name("verification")
        stringAdapter.toJson(writer, value_.verification)
        writer.endObject()
    }
}
