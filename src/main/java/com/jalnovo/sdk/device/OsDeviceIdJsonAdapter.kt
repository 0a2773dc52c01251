/*
 * Reads and writes OsDeviceId as a JSON object with identifier and type members, using a String
 * adapter and an OsDeviceIdType adapter taken from Moshi at construction. fromJson scans the
 * object, skips unknown names and requires both members to be present and non-null. toJson writes
 * both members in a fixed order and rejects a null value.
 */
package com.jalnovo.sdk.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
internal class OsDeviceIdJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OsDeviceId>() {
    private val options: JsonReader.Options = JsonReader.Options.of("identifier", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "identifier")

    private val osDeviceIdTypeAdapter: JsonAdapter<OsDeviceIdType> = moshi.adapter(OsDeviceIdType::class.java,
            emptySet(), "type")

    /**
     * Capacity 32 matches the result length: 21 for the prefix, 10 for OsDeviceId and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("OsDeviceId").append(')') }

    override fun fromJson(reader: JsonReader): OsDeviceId {
        var identifier: String? = null
        var type: OsDeviceIdType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    identifier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identifier", "identifier", reader)
                }
                1 -> {
                    // The enum adapter converts the type string by matching it against the @Json
                    // names declared on OsDeviceIdType.
                    type = osDeviceIdTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                else -> {}
            }
        }
        reader.endObject()
        // Absent members are detected here, identifier before type, after the object is closed.
        return OsDeviceId(
                identifier = identifier ?: throw Util.missingProperty("identifier", "identifier", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OsDeviceId?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("identifier")
        stringAdapter.toJson(writer, value.identifier)
        writer.name("type")
        osDeviceIdTypeAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
