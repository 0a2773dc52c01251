/*
 * Converts GraphQlGrant to and from a JSON object whose only recognised key is "device", passing
 * that value to the DeviceGrant adapter obtained from Moshi. Other keys are read past and dropped.
 */
package com.jalnovo.sdk.content

import com.jalnovo.sdk.internal.device.DeviceGrant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class GraphQlGrantJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GraphQlGrant>() {
    private val options: JsonReader.Options = JsonReader.Options.of("device")

    private val nullableDeviceGrantAdapter: JsonAdapter<DeviceGrant?> =
        moshi.adapter(DeviceGrant::class.java, emptySet(), "device")

    public override fun fromJson(reader: JsonReader): GraphQlGrant {
        var device: DeviceGrant? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 matches "device"; -1 means an unrecognised name, and both its name and value
            // are skipped so the reader is positioned at the next key.
            when (reader.selectName(options)) {
                0 -> device = nullableDeviceGrantAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GraphQlGrant(
            device = device,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: GraphQlGrant?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device")
        nullableDeviceGrantAdapter.toJson(writer, value_.device)
        writer.endObject()
    }

    /**
     * Capacity 34 fits the result exactly: 21 prefix characters, 12 for the class name and one
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("GraphQlGrant").append(')')
    }
}
