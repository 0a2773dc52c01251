/*
 * Reads and writes BaseDustClientData.Device as a JSON object with eight fixed keys, using Moshi.
 * fromJson reads the object once, matches each key to its index in options, stores the value in a
 * local and clears one bit of mask0 for each key seen. If all eight keys arrived, it calls the
 * plain constructor. Otherwise it calls the Kotlin default-arguments constructor through
 * reflection, caches it in constructorRef and passes the mask so that missing properties take
 * their defaults. toJson writes the same keys in the same order.
 */
package com.jalnovo.sdk.internal.telemetry.dust

import com.jalnovo.sdk.configuration.DeviceType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BaseDustClientData_DeviceJsonAdapter(moshi: Moshi) :
    JsonAdapter<BaseDustClientData.Device>() {
    /**
     * Key positions are the indexes that selectName returns, and fromJson's branch numbers and
     * mask bits depend on them, so reordering keys means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brand", "manufacturer",
            "model", "product", "os", "deviceType", "modelFamily", "platformId")

    /**
     * One adapter serves the five non-null string properties; the "brand" argument only labels the
     * lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "brand")

    private val deviceTypeAdapter: JsonAdapter<DeviceType> =
            moshi.adapter<DeviceType>(DeviceType::class.java, emptySet(), "deviceType")

    /**
     * This adapter is typed String? so that modelFamily and platformId accept JSON null without
     * failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "modelFamily")

    @Volatile
    private var constructorRef: Constructor<BaseDustClientData.Device>? = null

    override fun toString(): String {
        // The capacity of 47 is the label's length: 21 for the prefix, 25 for the class name and 1
        // for the parenthesis.
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("BaseDustClientData.Device").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): BaseDustClientData.Device {
        var brand: String? = null
        var manufacturer: String? = null
        var model: String? = null
        var product: String? = null
        var os: String? = null
        var deviceType: DeviceType? = null
        var modelFamily: String? = null
        var platformId: String? = null
        // Each set bit marks a property that was not read and needs its default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields never
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required string fails here, with the property name and the
                    // reader path.
                    brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand",
                            "brand", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    manufacturer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "manufacturer", "manufacturer", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model",
                            "model", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    product = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product",
                            "product", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    os = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("os", "os",
                            reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    deviceType = deviceTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "deviceType", "deviceType", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    modelFamily = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    platformId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
            }
        }
        reader.endObject()
        // The low eight bits are all clear only when every key was read; for example, a missing
        // platformId leaves bit 0x80 set, which gives 0xffffff80 and the fallback branch.
        if (mask0 == 0xffffff00.toInt()) {
            // The casts hold for required properties because each one was read non-null.
            @Suppress("UNCHECKED_CAST")
            return BaseDustClientData.Device(
                brand = brand as String,
                manufacturer = manufacturer as String,
                model = model as String,
                product = product as String,
                os = os as String,
                deviceType = deviceType as DeviceType,
                modelFamily = modelFamily,
                platformId = platformId
            )
        } else {
            // The parameter types are the eight properties, then the Int mask and Moshi's marker
            // type, and they must match Device's default-arguments constructor or the lookup
            // throws.
            val localConstructor: Constructor<BaseDustClientData.Device> = this.constructorRef ?:
            BaseDustClientData.Device::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    DeviceType::class.java, String::class.java, String::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker slot; set mask bits tell the constructor which
            // arguments to replace with defaults.
            return localConstructor.newInstance(
                brand,
                manufacturer,
                model,
                product,
                os,
                deviceType,
                modelFamily,
                platformId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BaseDustClientData.Device?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("manufacturer")
        stringAdapter.toJson(writer, value.manufacturer)
        writer.name("model")
        stringAdapter.toJson(writer, value.model)
        writer.name("product")
        stringAdapter.toJson(writer, value.product)
        writer.name("os")
        stringAdapter.toJson(writer, value.os)
        writer.name("deviceType")
        deviceTypeAdapter.toJson(writer, value.deviceType)
        writer.name("modelFamily")
        nullableStringAdapter.toJson(writer, value.modelFamily)
        writer.name("platformId")
        nullableStringAdapter.toJson(writer, value.platformId)
        writer.endObject()
    }
}
