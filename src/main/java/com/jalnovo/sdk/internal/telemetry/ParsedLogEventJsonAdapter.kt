/*
 * Reads and writes ParsedLogEvent as a JSON object with one required "client" field, handing the
 * nested object to a Moshi adapter for ParsedLogClient. fromJson matches each name against a
 * prebuilt options table and skips unknown keys, while toJson rejects a null event and writes the
 * single field.
 */
package com.jalnovo.sdk.internal.telemetry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ParsedLogEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParsedLogEvent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("client")
    private val parsedLogClientAdapter: JsonAdapter<ParsedLogClient> =
        moshi.adapter(ParsedLogClient::class.java, emptySet(), "client")

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("ParsedLogEvent").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ParsedLogEvent {
        var client: ParsedLogClient? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "client" and -1 for any other name, which is skipped
            // together with its value.
            when (reader.selectName(options)) {
                0 -> {
                    client = parsedLogClientAdapter.fromJson(reader)
                    // A JSON null for client fails here at once instead of being stored; if the
                    // key repeats, the last value read wins.
                    if (client == null) {
                        throw Util.unexpectedNull("client", "client", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When "client" never appears in the object, missingProperty is thrown instead of building
        // an event.
        return ParsedLogEvent(
            client = client ?: throw Util.missingProperty("client", "client", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ParsedLogEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client")
        parsedLogClientAdapter.toJson(writer, value_.client)
        writer.endObject()
    }
}
