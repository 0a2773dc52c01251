/*
 * Converts a PairingServerChallengeClientResponse to and from a one-member JSON object,
 * {"challengeCode": "..."}. Reading ignores other keys and fails if challengeCode is null or
 * absent; writing emits only that key.
 */
package com.jalnovo.sdk.sockets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PairingServerChallengeClientResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<PairingServerChallengeClientResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("challengeCode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "challengeCode")


    override fun toString(): String {
        // Capacity 58 is 21 prefix characters plus the 36-character type name plus 1 parenthesis.
        return buildString(58) {
            append("GeneratedJsonAdapter(").append("PairingServerChallengeClientResponse")
                    .append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PairingServerChallengeClientResponse? {
        reader.beginObject()
        var challengeCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // With a single option, selectName yields 0 for challengeCode and -1 for anything
                // else; a repeated challengeCode keeps the last value.
                0 -> challengeCode = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("challengeCode", "challengeCode", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For an empty object {} the loop never runs, challengeCode stays null and
        // Util.missingProperty reports it.
        return PairingServerChallengeClientResponse(challengeCode = challengeCode ?: throw Util.missingProperty("challengeCode", "challengeCode", reader))
    }

    override fun toJson(writer: JsonWriter, value_: PairingServerChallengeClientResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("challengeCode")
        this.stringAdapter.toJson(writer, value_.challengeCode)
        writer.endObject()
    }
}
