/*
 * Converts Created values to and from a JSON object whose only recognised key is accountId.
 * fromJson ignores other keys and requires accountId to be present and non-null; toJson writes
 * that single key.
 */
package com.jalnovo.sdk.internal.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "unused")
class CreatedJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Created>() {
    /**
     * selectName returns 0 for accountId and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accountId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accountId")

    override fun toString(): String = StringBuilder(29)
        .append("GeneratedJsonAdapter(").append("Created").append(')')
        .toString()

    override fun fromJson(reader: JsonReader): Created {
        var accountId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accountId = stringAdapter.fromJson(reader)
                    // An explicit null is rejected here; an absent key is caught when Created is
                    // built below.
                    if (accountId == null) {
                        throw Util.unexpectedNull("accountId", "accountId", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown names and their values, including nested objects, are consumed so
                    // the loop can reach the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Created(
            accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader)
        )
    }

    /**
     * A null value throws rather than writing JSON null; callers that need nulls must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Created?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accountId")
        stringAdapter.toJson(writer, value_.accountId)
        writer.endObject()
    }
}
