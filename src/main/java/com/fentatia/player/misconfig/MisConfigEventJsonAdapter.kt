/*
 * Reads and writes MisConfigEvent as a JSON object with five string keys and a nested
 * deviceProperties object. fromJson collects values into local nullable slots in any key order and
 * builds the event only after the object closes; toJson writes all six keys through the same two
 * delegate adapters. A JSON null fails at once, while an absent key fails only at the end.
 */
package com.fentatia.player.misconfig

import com.fentatia.player.stream.config.DeviceProperties
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MisConfigEventJsonAdapter(moshi: Moshi) : JsonAdapter<MisConfigEvent>() {
    /**
     * Positions here are the indices selectName returns, so reordering this list means renumbering
     * the when branches.
     */
    private val options = JsonReader.Options.of(
                "timeStamp",
                "mismatchedProperty",
                "btmpProperty",
                "clientProperty",
                "btmpMatchedIndicies",
                "deviceProperties")

    /**
     * Shared by all five string fields; the field name argument only labels Moshi's lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
            "timeStamp")

    private val devicePropertiesAdapter: JsonAdapter<DeviceProperties> = moshi.adapter(DeviceProperties::class.java,
            kotlin.collections.emptySet(), "deviceProperties")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "MisConfigEvent" + ")"
    }

    /**
     * Unknown keys are skipped and a repeated key overwrites the earlier value, so the last one
     * wins.
     */
    override fun fromJson(reader: JsonReader): MisConfigEvent {
        var timeStamp: String? = null
        var mismatchedProperty: String? = null
        var btmpProperty: String? = null
        var clientProperty: String? = null
        var btmpMatchedIndicies: String? = null
        var deviceProperties: DeviceProperties? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the key's index in options, e.g. 2 for btmpProperty, or -1 for an unlisted
            // key.
            when (reader.selectName(options)) {
                // A present key with a JSON null throws here through unexpectedNull instead of
                // reaching the missing-key check.
                0 -> timeStamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "timeStamp",
                    "timeStamp",
                    reader
                )
                1 -> mismatchedProperty = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "mismatchedProperty",
                    "mismatchedProperty",
                    reader
                )
                2 -> btmpProperty = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "btmpProperty",
                    "btmpProperty",
                    reader
                )
                3 -> clientProperty = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "clientProperty",
                    "clientProperty",
                    reader
                )
                4 -> btmpMatchedIndicies = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "btmpMatchedIndicies",
                    "btmpMatchedIndicies",
                    reader
                )
                5 -> deviceProperties = devicePropertiesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deviceProperties",
                    "deviceProperties",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the value unread; skipValue discards it, nested
                    // content included, so the next hasNext sees a key.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so an enclosing reader continues after this object.
        reader.endObject()
        // A slot still null means its key never appeared, e.g. an object without clientProperty
        // throws missingProperty.
        return MisConfigEvent(
            timeStamp
                ?: throw Util.missingProperty("timeStamp", "timeStamp", reader),
            mismatchedProperty
                ?: throw Util.missingProperty("mismatchedProperty", "mismatchedProperty", reader),
            btmpProperty
                ?: throw Util.missingProperty("btmpProperty", "btmpProperty", reader),
            clientProperty
                ?: throw Util.missingProperty("clientProperty", "clientProperty", reader),
            btmpMatchedIndicies
                ?: throw Util.missingProperty("btmpMatchedIndicies", "btmpMatchedIndicies", reader),
            deviceProperties
                ?: throw Util.missingProperty("deviceProperties", "deviceProperties", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MisConfigEvent?) {
        // Null is rejected; wrapping with nullSafe makes null write as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Key names must match options for fromJson to read the output back; reading ignores the
        // order.
        writer.beginObject()
        writer.name("timeStamp")
        this.stringAdapter.toJson(writer, value_.timeStamp)
        writer.name("mismatchedProperty")
        this.stringAdapter.toJson(writer, value_.mismatchedProperty)
        writer.name("btmpProperty")
        this.stringAdapter.toJson(writer, value_.btmpProperty)
        writer.name("clientProperty")
        this.stringAdapter.toJson(writer, value_.clientProperty)
        writer.name("btmpMatchedIndicies")
        this.stringAdapter.toJson(writer, value_.btmpMatchedIndicies)
        writer.name("deviceProperties")
        this.devicePropertiesAdapter.toJson(writer, value_.deviceProperties)
        writer.endObject()
    }
}
