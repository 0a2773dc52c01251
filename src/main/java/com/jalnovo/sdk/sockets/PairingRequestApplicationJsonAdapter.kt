/*
 * Reads and writes PairingRequestApplication, treating "id" and "name" as optional and "version"
 * as required. fromJson fills locals as keys appear in any order and skips unknown keys. It builds
 * the object once the JSON object ends. toJson writes all three names in a fixed order. Both
 * String adapters come from the same Moshi lookup and differ only in how their results are
 * checked.
 */
package com.jalnovo.sdk.sockets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PairingRequestApplicationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PairingRequestApplication>() {
    /**
     * Indexes 0, 1 and 2 map to id, name and version in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "version")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "version")

    override fun toString(): String {
        // 47 is the exact length of "GeneratedJsonAdapter(PairingRequestApplication)": 21 + 25 +
        // 1.
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("PairingRequestApplication").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PairingRequestApplication {
        var id: String? = null
        var name: String? = null
        var version: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check, so a JSON null and an absent key both leave id as null,
                // and the same holds for name.
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> {
                    version = stringAdapter.fromJson(reader)
                    // Unlike id and name, an explicit null version is an error.
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader)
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
        // Example: {"version":"1.0"} yields id = null, name = null, version = "1.0", while
        // {"id":"x"} throws missingProperty for version.
        return PairingRequestApplication(
            id = id,
            name = name,
            version = version ?: throw Util.missingProperty("version", "version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PairingRequestApplication?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // With a null id or name, Moshi's writer drops both the name and the null unless
        // serializeNulls is enabled.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
