/*
 * Reads and writes Pairing as a JSON object with the string keys "id" and "verification". One
 * shared String adapter serves both fields. fromJson collects values in any key order, skips
 * unknown keys, and constructs Pairing only after the object ends. toJson always writes id before
 * verification.
 */
package com.jalnovo.sdk.sockets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PairingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Pairing>() {
    /**
     * Index 0 is "id" and 1 is "verification", matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "verification")

    /**
     * The same adapter also reads and writes verification.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    override fun toString(): String {
        // 29 is the exact length of "GeneratedJsonAdapter(Pairing)": 21 + 7 + 1.
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("Pairing").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Pairing {
        var id: String? = null
        var verification: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    verification = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here with the field's path, while a missing key
                    // fails later through missingProperty.
                    if (verification == null) {
                        throw Util.unexpectedNull("verification", "verification", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also discards any nested object or array under the unknown key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"a","extra":1} reads id, skips extra, then throws missingProperty for
        // verification.
        return Pairing(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            verification = verification ?: throw Util.missingProperty("verification", "verification", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Pairing?) {
        // Only non-null values are accepted; wrap the adapter with nullSafe() to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("verification")
        stringAdapter.toJson(writer, value_.verification)
        writer.endObject()
    }
}
