/*
 * Reads and writes UpdateDeviceOperatingSystemResultWrapper with Moshi as a JSON object whose only
 * known key is updateDeviceOperatingSystem. The nested value goes to and from the adapter Moshi
 * supplies for UpdateDeviceOperatingSystemResult. fromJson scans every key, keeps the last value
 * seen for that key and skips all others, while toJson writes exactly that one key.
 */
package com.jalnovo.sdk.internal.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UpdateDeviceOperatingSystemResultWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateDeviceOperatingSystemResultWrapper>() {
    /**
     * selectName returns index 0 for updateDeviceOperatingSystem and -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("updateDeviceOperatingSystem")

    private val updateDeviceOperatingSystemResultAdapter: JsonAdapter<UpdateDeviceOperatingSystemResult> =
        moshi.adapter(UpdateDeviceOperatingSystemResult::class.java, emptySet(),
            "updateDeviceOperatingSystem"
        )

    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("UpdateDeviceOperatingSystemResultWrapper")
        append(')')
    }

    override fun fromJson(reader: JsonReader): UpdateDeviceOperatingSystemResultWrapper {
        // Stays null until the key is read, so the check after endObject can tell a missing key
        // from a present one.
        var updateDeviceOperatingSystem: UpdateDeviceOperatingSystemResult? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here with unexpectedNull rather than being
                    // left for the missing-property check.
                    updateDeviceOperatingSystem =
                        updateDeviceOperatingSystemResultAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("updateDeviceOperatingSystem",
                                "updateDeviceOperatingSystem", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both name and value are skipped so the reader lands on the next key; for
                    // example, {"extra":1,"updateDeviceOperatingSystem":{...}} still parses.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UpdateDeviceOperatingSystemResultWrapper(
            updateDeviceOperatingSystem = updateDeviceOperatingSystem
                ?: throw Util.missingProperty("updateDeviceOperatingSystem",
                    "updateDeviceOperatingSystem", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateDeviceOperatingSystemResultWrapper?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("updateDeviceOperatingSystem")
        updateDeviceOperatingSystemResultAdapter.toJson(writer, value_.updateDeviceOperatingSystem)
        writer.endObject()
    }
}
