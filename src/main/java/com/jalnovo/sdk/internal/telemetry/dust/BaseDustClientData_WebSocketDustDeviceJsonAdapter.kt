/*
 * Reads and writes BaseDustClientData.WebSocketDustDevice as a JSON object with four required
 * string keys: manufacturer, model, operatingSystem and operatingSystemVersion. One string adapter
 * serves all four. fromJson fills locals in any key order and skips unknown keys, then checks
 * after endObject that each key was present. toJson writes all four keys in the order of options.
 */
package com.jalnovo.sdk.internal.telemetry.dust

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BaseDustClientData_WebSocketDustDeviceJsonAdapter(moshi: Moshi) :
    JsonAdapter<BaseDustClientData.WebSocketDustDevice>() {
    private val options: JsonReader.Options = JsonReader.Options.of("manufacturer", "model",
            "operatingSystem", "operatingSystemVersion")

    /**
     * The adapter is named for manufacturer but is shared by all four properties, because each is
     * a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "manufacturer")

    override fun toString(): String {
        // The capacity of 60 is 21 for the prefix, 38 for the class name and 1 for the
        // parenthesis.
        return buildString(60) {
            append("GeneratedJsonAdapter(").append("BaseDustClientData.WebSocketDustDevice")
                    .append(')')
        }
    }

    override fun fromJson(reader: JsonReader): BaseDustClientData.WebSocketDustDevice {
        var manufacturer: String? = null
        var model: String? = null
        var operatingSystem: String? = null
        var operatingSystemVersion: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers are positions in options; reordering that list without renumbering
            // the branches would store values in the wrong properties.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null value throws at once through unexpectedNull, so a key that is
                // present always yields a non-null string.
                0 -> manufacturer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "manufacturer", "manufacturer", reader)
                1 -> model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model",
                        "model", reader)
                2 -> operatingSystem = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "operatingSystem", "operatingSystem", reader)
                3 -> operatingSystemVersion = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("operatingSystemVersion", "operatingSystemVersion",
                        reader)
            }
        }
        reader.endObject()
        // Absent keys are reported one at a time, in parameter order: if both model and
        // operatingSystem are missing, only model is named.
        return BaseDustClientData.WebSocketDustDevice(
            manufacturer = manufacturer ?: throw Util.missingProperty("manufacturer",
                    "manufacturer", reader),
            model = model ?: throw Util.missingProperty("model", "model", reader),
            operatingSystem = operatingSystem ?: throw Util.missingProperty("operatingSystem",
                    "operatingSystem", reader),
            operatingSystemVersion = operatingSystemVersion ?: throw
            Util.missingProperty("operatingSystemVersion", "operatingSystemVersion", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BaseDustClientData.WebSocketDustDevice?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("manufacturer")
        stringAdapter.toJson(writer, value.manufacturer)
        writer.name("model")
        stringAdapter.toJson(writer, value.model)
        writer.name("operatingSystem")
        stringAdapter.toJson(writer, value.operatingSystem)
        writer.name("operatingSystemVersion")
        stringAdapter.toJson(writer, value.operatingSystemVersion)
        writer.endObject()
    }
}
