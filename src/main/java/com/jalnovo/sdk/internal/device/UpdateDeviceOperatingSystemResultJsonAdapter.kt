/*
 * Reads and writes UpdateDeviceOperatingSystemResult as a JSON object with a single boolean key,
 * accepted, using Moshi's adapter for the primitive boolean type. Reading skips any other key and
 * requires accepted to be present and non-null. Writing emits just that key.
 */
package com.jalnovo.sdk.internal.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UpdateDeviceOperatingSystemResultJsonAdapter(moshi: Moshi) :
        JsonAdapter<UpdateDeviceOperatingSystemResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("accepted")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
            Boolean::class.javaPrimitiveType, emptySet(), "accepted")

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("UpdateDeviceOperatingSystemResult").append(')')
    }

    override fun fromJson(reader: JsonReader): UpdateDeviceOperatingSystemResult {
        // Kept nullable so that an absent key can be told apart from false: null means accepted
        // was never read.
        var accepted: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws at once instead of being taken as false.
                    accepted = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("accepted", "accepted", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing accepted fails after the object is closed, so a response of {} throws rather
        // than yielding false.
        return UpdateDeviceOperatingSystemResult(accepted ?: throw Util.missingProperty("accepted",
                "accepted", reader))
    }

    override fun toJson(writer: JsonWriter, value_: UpdateDeviceOperatingSystemResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accepted")
        booleanAdapter.toJson(writer, value_.accepted)
        writer.endObject()
    }
}
