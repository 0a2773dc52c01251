/*
 * Converts a PairingRequestDevice to and from a JSON object with four string members:
 * manufacturer, model, operatingSystem and operatingSystemVersion. Reading walks the object's keys
 * in any order and matches each against the options table by index. Each value goes through the
 * one shared string adapter, and the device is built only after the closing brace, once all four
 * are known. Writing emits the same four keys in a fixed order through that string adapter.
 */
package com.jalnovo.sdk.sockets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PairingRequestDeviceJsonAdapter(moshi: Moshi) : JsonAdapter<PairingRequestDevice>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("manufacturer", "model", "operatingSystem",
                "operatingSystemVersion")

    /**
     * Shared by all four fields, since each is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "manufacturer")


    override fun toString(): String {
        // Capacity 42 is the exact length: 21 for "GeneratedJsonAdapter(", 20 for the type name
        // and 1 for the closing parenthesis.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("PairingRequestDevice").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PairingRequestDevice? {
        reader.beginObject()
        var manufacturer: String? = null
        var model: String? = null
        var operatingSystem: String? = null
        var operatingSystemVersion: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options (0 for manufacturer through 3 for
            // operatingSystemVersion), or -1 for an unlisted key; a repeated key overwrites the
            // earlier value.
            when (reader.selectName(this.options)) {
                0 -> manufacturer = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manufacturer",
                        "manufacturer", reader)
                1 -> model = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model", reader)
                2 -> operatingSystem = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operatingSystem",
                        "operatingSystem", reader)
                3 -> operatingSystemVersion = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operatingSystemVersion",
                        "operatingSystemVersion", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen is still null here, so construction fails through
        // Util.missingProperty instead of building a partial device.
        return PairingRequestDevice(
                manufacturer = manufacturer ?: throw Util.missingProperty("manufacturer", "manufacturer", reader),
                model = model ?: throw Util.missingProperty("model", "model", reader),
                operatingSystem = operatingSystem ?: throw Util.missingProperty("operatingSystem", "operatingSystem", reader),
                operatingSystemVersion = operatingSystemVersion ?: throw Util.missingProperty("operatingSystemVersion", "operatingSystemVersion", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PairingRequestDevice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("manufacturer")
        this.stringAdapter.toJson(writer, value_.manufacturer)
        writer.name("model")
        this.stringAdapter.toJson(writer, value_.model)
        writer.name("operatingSystem")
        this.stringAdapter.toJson(writer, value_.operatingSystem)
        writer.name("operatingSystemVersion")
        this.stringAdapter.toJson(writer, value_.operatingSystemVersion)
        writer.endObject()
    }
}
