/*
 * Converts Invocation to and from JSON, reading urn as a string and handing the nested location
 * object to the Moshi adapter for Location. Both fields are required, so reading rejects an
 * explicit null and an absent key. Writing emits both keys in a fixed order.
 */
package com.jalnovo.sdk.internal.telemetry.dust.edge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InvocationJsonAdapter(moshi: Moshi) : JsonAdapter<Invocation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("urn",
        "location")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "urn")

    private val locationAdapter: JsonAdapter<Location> = moshi.adapter(Location::class.java,
        emptySet(), "location")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Invocation").append(')') }

    /**
     * Fields start as null so that, after the loop, an absent key can be told apart from a present
     * one. An explicit JSON null fails at once via unexpectedNull, while a key never seen fails
     * after endObject via missingProperty.
     */
    override fun fromJson(reader: JsonReader): Invocation {
        var urn: String? = null
        var location: Location? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> urn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urn", "urn",
                    reader)
                1 -> location = locationAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("location", "location", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // urn is checked before location, so an empty object reports urn as the missing property.
        return Invocation(
            urn = urn ?: throw Util.missingProperty("urn", "urn", reader),
            location = location ?: throw Util.missingProperty("location", "location", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Invocation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("urn")
        stringAdapter.toJson(writer, value_.urn)
        writer.name("location")
        locationAdapter.toJson(writer, value_.location)
        writer.endObject()
    }
}
