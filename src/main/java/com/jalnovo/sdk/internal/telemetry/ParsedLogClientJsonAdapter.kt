/*
 * Converts ParsedLogClient to and from a JSON object holding one required String, event. fromJson
 * skips unknown names. It rejects event when it is null or absent, so a constructed
 * ParsedLogClient always has a non-null event.
 */
package com.jalnovo.sdk.internal.telemetry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParsedLogClientJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParsedLogClient>() {
    private val options: JsonReader.Options = JsonReader.Options.of("event")

    /**
     * A non-nullable String adapter, so an explicit JSON null arrives here as null and is checked
     * below.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "event")

    /**
     * Gives "GeneratedJsonAdapter(ParsedLogClient)"; 37 only sizes the builder.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("ParsedLogClient").append(')')
    }

    override fun fromJson(reader: JsonReader): ParsedLogClient {
        var event: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    event = stringAdapter.fromJson(reader)
                    // A present but null event fails at once, before the rest of the object is
                    // read.
                    if (event == null) {
                        throw Util.unexpectedNull("event", "event", reader)
                    }
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If event never appeared, missingProperty raises an error naming it. A repeated event
        // keeps the last value.
        return ParsedLogClient(
                event = event ?: throw Util.missingProperty("event", "event", reader)
        )
    }

    /**
     * A null value throws at once; non-null values are written as {"event": ...}.
     */
    override fun toJson(writer: JsonWriter, value: ParsedLogClient?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event")
        stringAdapter.toJson(writer, value.event)
        writer.endObject()
    }
}
