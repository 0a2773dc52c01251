/*
 * Reads and writes ClientDecisions as a JSON object by hand. fromJson matches each key against a
 * fixed options list and hands "clientSettings" to a Map<String, Any?> adapter and
 * "clientGroupIds" to a String adapter, skipping any other key. toJson writes both keys in that
 * same order.
 */
package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ClientDecisionsJsonAdapter(moshi: Moshi) : JsonAdapter<ClientDecisions>() {
    /**
     * selectName returns the index in this list (0 for clientSettings, 1 for clientGroupIds), so
     * the order here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("clientSettings", "clientGroupIds")

    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            ),
            emptySet(),
            "clientSettings"
        )

    /**
     * A single string is expected here. A JSON array or object under "clientGroupIds" throws
     * JsonDataException.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "clientGroupIds")

    override fun toString(): String = "GeneratedJsonAdapter(ClientDecisions)"

    override fun fromJson(reader: JsonReader): ClientDecisions {
        // Both fields start null, so a missing key leaves its field null, and a repeated key keeps
        // the last value read.
        var clientSettings: Map<String, Any?>? = null
        var clientGroupIds: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Skipping the name and then its value moves the reader to the next key, so
                    // unknown fields are ignored rather than failing.
                    reader.skipName(); reader.skipValue()
                }
                0 -> clientSettings = this.mapOfStringAnyAdapter.fromJson(reader)
                1 -> clientGroupIds = this.stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ClientDecisions(clientSettings, clientGroupIds)
    }

    override fun toJson(writer: JsonWriter, value_: ClientDecisions?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("clientSettings"); this.mapOfStringAnyAdapter.toJson(writer, value_.clientSettings)
        writer.name("clientGroupIds"); this.stringAdapter.toJson(writer, value_.clientGroupIds)
        writer.endObject()
    }
}
