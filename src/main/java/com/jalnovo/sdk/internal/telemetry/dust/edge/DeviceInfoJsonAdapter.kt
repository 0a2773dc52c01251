/*
 * Converts DeviceInfo to and from a JSON object with a single platformId key, using Moshi's String
 * adapter for the nullable value.
 */
package com.jalnovo.sdk.internal.telemetry.dust.edge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeviceInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("platformId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "platformId")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("DeviceInfo").append(')') }

    /**
     * Reads keys in any order. Unknown keys are skipped, a repeated platformId keeps its last
     * value, and an empty object yields DeviceInfo(null).
     */
    override fun fromJson(reader: JsonReader): DeviceInfo {
        var platformId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> platformId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so both the name
                    // and its value must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeviceInfo(
            platformId = platformId
        )
    }

    /**
     * Always writes the platformId key; whether a null value is emitted depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: DeviceInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("platformId")
        nullableStringAdapter.toJson(writer, value_.platformId)
        writer.endObject()
    }
}
