/*
 * Converts DeviceProperties to and from a JSON object with Moshi, one key per property. Reading
 * walks the object once and matches each key name to a position in options. It decodes the value
 * with the String, Int or Boolean adapter for that key and holds it in a local until the object
 * ends. Only after endObject are the locals checked, so each of the eleven keys must appear with a
 * non-null value or decoding fails. Writing emits the same eleven keys in the same order, so a
 * written object reads back through fromJson.
 */
package com.fentatia.player.stream.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DevicePropertiesJsonAdapter constructor(moshi: Moshi) : JsonAdapter<DeviceProperties>() {
    /**
     * The position of each name here is the number selectName returns for it, so the when branches
     * in fromJson depend on this order; for example "buildTime" is index 6 and "dataSaver" is 8.
     * Adding or moving a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceType", "market", "androidVersionInt",
            "buildManufacturer", "buildDevice", "buildId", "buildTime", "carrier", "dataSaver", "availableMemory",
            "minMedia3Version")

    /**
     * One String adapter decodes and encodes all seven text properties; the last argument names a
     * field and does not limit the adapter to deviceType.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceType")

    /**
     * Serves androidVersionInt, availableMemory and minMedia3Version alike.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "androidVersionInt")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(java.lang.Boolean.TYPE, emptySet(), "dataSaver")

    override fun toString(): String = "GeneratedJsonAdapter(DeviceProperties)"
    override fun fromJson(reader: JsonReader): DeviceProperties {
        // Each local stays null until its key is read, which is how the end of fromJson tells an
        // absent key from a present one.
        var deviceType: String? = null
        var market: String? = null
        var androidVersionInt: Int? = null
        var buildManufacturer: String? = null
        var buildDevice: String? = null
        var buildId: String? = null
        var dataSaver: Boolean? = null
        var buildTime: String? = null
        var carrier: String? = null
        var availableMemory: Int? = null
        var minMedia3Version: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key yields -1; both its name and its value are skipped so the
                    // reader moves on to the next key and extra fields do not fail decoding.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a known key throws at once rather than counting as absent. If a
                // key repeats, the later value overwrites the earlier one.
                0 -> deviceType = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceType", "deviceType", reader)
                1 -> market = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("market", "market", reader)
                2 -> androidVersionInt = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("androidVersionInt", "androidVersionInt", reader)
                3 -> buildManufacturer = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("buildManufacturer", "buildManufacturer", reader)
                4 -> buildDevice = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("buildDevice", "buildDevice", reader)
                5 -> buildId = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("buildId", "buildId", reader)
                6 -> buildTime = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("buildTime", "buildTime", reader)
                7 -> carrier = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("carrier", "carrier", reader)
                8 -> dataSaver = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dataSaver", "dataSaver", reader)
                9 -> availableMemory = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("availableMemory", "availableMemory", reader)
                10 -> minMedia3Version = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("minMedia3Version", "minMedia3Version", reader)
            }
        }
        reader.endObject()
        // Any key never seen throws missingProperty here, and the first null in argument order is
        // the one reported; {"deviceType":"a"} alone fails on market.
        return DeviceProperties(deviceType = deviceType
                ?: throw Util.missingProperty("deviceType", "deviceType", reader),
                market = market ?: throw Util.missingProperty("market", "market", reader),
                androidVersionInt = androidVersionInt
                        ?: throw Util.missingProperty("androidVersionInt", "androidVersionInt", reader),
                buildManufacturer = buildManufacturer
                        ?: throw Util.missingProperty("buildManufacturer", "buildManufacturer", reader),
                buildDevice = buildDevice
                        ?: throw Util.missingProperty("buildDevice", "buildDevice", reader),
                buildId = buildId ?: throw Util.missingProperty("buildId", "buildId", reader),
                buildTime = buildTime ?: throw Util.missingProperty("buildTime", "buildTime", reader),
                carrier = carrier ?: throw Util.missingProperty("carrier", "carrier", reader),
                dataSaver = dataSaver ?: throw Util.missingProperty("dataSaver", "dataSaver", reader),
                availableMemory = availableMemory
                        ?: throw Util.missingProperty("availableMemory", "availableMemory", reader),
                minMedia3Version = minMedia3Version
                        ?: throw Util.missingProperty("minMedia3Version", "minMedia3Version", reader))
    }

    override fun toJson(writer: JsonWriter, value_: DeviceProperties?) {
        if (value_ == null) {
            // Null is refused; callers that need to write null must use nullSafe(), as the message
            // says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Each property is written under its name in options order, and the value adapters are
            // the same ones fromJson uses.
            writer.beginObject()
            writer.name("deviceType")
            this.stringAdapter.toJson(writer, value_.deviceType)
            writer.name("market")
            this.stringAdapter.toJson(writer, value_.market)
            writer.name("androidVersionInt")
            this.intAdapter.toJson(writer, value_.androidVersionInt)
            writer.name("buildManufacturer")
            this.stringAdapter.toJson(writer, value_.buildManufacturer)
            writer.name("buildDevice")
            this.stringAdapter.toJson(writer, value_.buildDevice)
            writer.name("buildId")
            this.stringAdapter.toJson(writer, value_.buildId)
            writer.name("buildTime")
            this.stringAdapter.toJson(writer, value_.buildTime)
            writer.name("carrier")
            this.stringAdapter.toJson(writer, value_.carrier)
            writer.name("dataSaver")
            this.booleanAdapter.toJson(writer, value_.dataSaver)
            writer.name("availableMemory")
            this.intAdapter.toJson(writer, value_.availableMemory)
            writer.name("minMedia3Version")
            this.intAdapter.toJson(writer, value_.minMedia3Version)
            writer.endObject()
        }
    }
}
