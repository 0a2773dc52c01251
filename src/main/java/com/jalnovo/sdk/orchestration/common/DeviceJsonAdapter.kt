/*
 * Converts Device between its two string fields and JSON, using one Moshi String adapter for both
 * keys. fromJson collects each key into a local variable and builds the Device only after the
 * object has ended.
 */
package com.jalnovo.sdk.orchestration.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes Device as an object with the keys "id" and "platform". Other keys are skipped
 * when reading.
 */
class DeviceJsonAdapter(moshi: Moshi) : JsonAdapter<Device>() {

    /**
     * Index 0 matches "id" and 1 matches "platform", and the branches in fromJson rely on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "platform")

    /**
     * One String adapter serves both fields, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Device").append(')')
    }

    override fun fromJson(reader: JsonReader): Device {
        reader.beginObject()
        var id: String? = null
        var platform: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either key throws unexpectedNull at once instead of
                // counting as absent.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> platform = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("platform", "platform", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys are required, so {"id":"a"} alone throws missingProperty for platform.
        return Device(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            platform = platform ?: throw Util.missingProperty("platform", "platform", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Device?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the order id, then platform.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.endObject()
    }
}
