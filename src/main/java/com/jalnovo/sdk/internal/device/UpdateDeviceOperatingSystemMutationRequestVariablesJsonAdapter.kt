/*
 * Reads and writes UpdateDeviceOperatingSystemMutationRequestVariables as a JSON object with one
 * key, updateDeviceOperatingSystem. The value of that key is passed to an adapter for
 * UpdateDeviceOperatingSystemInput, which is fetched from the Moshi instance once, at
 * construction. Reading and writing both go through that adapter, so this adapter only handles the
 * outer object.
 */
package com.jalnovo.sdk.internal.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UpdateDeviceOperatingSystemMutationRequestVariablesJsonAdapter(moshi: Moshi) :
        JsonAdapter<UpdateDeviceOperatingSystemMutationRequestVariables>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("updateDeviceOperatingSystem")

    private val updateDeviceOperatingSystemInputAdapter: JsonAdapter<UpdateDeviceOperatingSystemInput>
            = moshi.adapter<UpdateDeviceOperatingSystemInput>(UpdateDeviceOperatingSystemInput::class.java,
            emptySet(), "updateDeviceOperatingSystem")

    override fun toString(): String = buildString(73) {
        append("GeneratedJsonAdapter(").append("UpdateDeviceOperatingSystemMutationRequestVariables").append(')')
    }

    /**
     * Returns only after the whole object is consumed: unknown keys are skipped, a repeated key
     * keeps its last value, a JSON null throws unexpectedNull, and a missing key throws
     * missingProperty after endObject.
     */
    override fun fromJson(reader: JsonReader): UpdateDeviceOperatingSystemMutationRequestVariables {
        var updateDeviceOperatingSystem: UpdateDeviceOperatingSystemInput? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns 0 for the one known key and -1 for anything else.
            when (reader.selectName(options)) {
                0 -> {
                    updateDeviceOperatingSystem =
                            updateDeviceOperatingSystemInputAdapter.fromJson(reader)
                                    ?: throw Util.unexpectedNull("updateDeviceOperatingSystem",
                                            "updateDeviceOperatingSystem", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UpdateDeviceOperatingSystemMutationRequestVariables(updateDeviceOperatingSystem
                ?: throw Util.missingProperty("updateDeviceOperatingSystem",
                        "updateDeviceOperatingSystem", reader))
    }

    override fun toJson(writer: JsonWriter,
                value_: UpdateDeviceOperatingSystemMutationRequestVariables?) {
        // A null value is refused here, so a nullable field of this type needs a nullSafe()
        // wrapper around this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The nested input needs no null check because the property type is non-null.
        writer.beginObject()
        writer.name("updateDeviceOperatingSystem")
        updateDeviceOperatingSystemInputAdapter.toJson(writer, value_.updateDeviceOperatingSystem)
        writer.endObject()
    }
}
