/*
 * Reads and writes ServerDecisions as a JSON object with serverSettings, an arbitrary string-keyed
 * map, and serverGroupIds, a string. Both delegates come from the Moshi instance at construction.
 * fromJson fills two nullable locals in any key order and builds the object directly, while toJson
 * writes both keys in a fixed order.
 */
package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ServerDecisionsJsonAdapter(moshi: Moshi) : JsonAdapter<ServerDecisions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("serverSettings", "serverGroupIds")

    /**
     * Values are left untyped, so Moshi's standard object handling yields maps, lists, strings,
     * booleans, nulls and numbers as Double; a JSON 30 becomes 30.0, which callers must convert.
     */
    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            ),
            emptySet(),
            "serverSettings"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "serverGroupIds")

    override fun toString(): String = "GeneratedJsonAdapter(ServerDecisions)"

    override fun fromJson(reader: JsonReader): ServerDecisions {
        var serverSettings: Map<String, Any?>? = null
        var serverGroupIds: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Keys other than the two listed are dropped, so they do not survive a read
                    // then write.
                    reader.skipName(); reader.skipValue()
                }
                // A missing key leaves the field null, and a repeated key keeps the last value
                // read.
                0 -> serverSettings = this.mapOfStringAnyAdapter.fromJson(reader)
                1 -> serverGroupIds = this.stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ServerDecisions(serverSettings, serverGroupIds)
    }

    override fun toJson(writer: JsonWriter, value_: ServerDecisions?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("serverSettings"); this.mapOfStringAnyAdapter.toJson(writer, value_.serverSettings)
        writer.name("serverGroupIds"); this.stringAdapter.toJson(writer, value_.serverGroupIds)
        writer.endObject()
    }
}
