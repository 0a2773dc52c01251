/*
 * Reads a JSON object into a fresh NullAccountAttributes by discarding every member, and writes
 * any instance back as an empty object, so no field values survive a round trip.
 */
package com.jalnovo.sdk.internal.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Placeholder adapter — always returns a new [NullAccountAttributes] instance. */
internal class NullAccountAttributesJsonAdapter(@Suppress("unused") moshi: Moshi) : JsonAdapter<NullAccountAttributes>() {

    /**
     * This holds no names, so selectName returns -1 for every key and each member falls to the
     * skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun fromJson(reader: JsonReader): NullAccountAttributes {
        // beginObject throws if the next token is not an object, for example an array or null.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NullAccountAttributes()
    }

    override fun toJson(writer: JsonWriter, value: NullAccountAttributes?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NullAccountAttributes)"
}
