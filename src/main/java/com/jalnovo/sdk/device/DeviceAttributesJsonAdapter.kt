/*
 * Converts DeviceAttributes to and from a JSON object with Moshi, handing each field to an adapter
 * taken from the supplied Moshi instance at construction. fromJson gathers fields into local
 * nullable variables while it scans the object. It builds the value only after endObject and fails
 * if osDeviceIds, operatingSystem or operatingSystemVersion is null or absent. toJson writes all
 * nine names in a fixed order and rejects a null value, so callers that need null support must
 * wrap the adapter with nullSafe().
 */
package com.jalnovo.sdk.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class DeviceAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceAttributes>() {
    /**
     * Name order sets the indexes selectName returns, so index 0 is osDeviceIds and 8 is
     * preloadAttributes; reordering these names requires renumbering the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("osDeviceIds","manufacturer",
        "model","operatingSystem","operatingSystemVersion","browserName","browserVersion",
        "brand","preloadAttributes")

    private val listOfOsDeviceIdAdapter: JsonAdapter<List<OsDeviceId>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, OsDeviceId::class.java),
        emptySet(), "osDeviceIds")

    /**
     * The nullable and non-null string adapters are requested for the same String type and differ
     * only in the Kotlin nullability of the fields they serve.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "manufacturer")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "operatingSystem")

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
            moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(),
        "preloadAttributes")

    /**
     * The capacity 38 is the exact length of the result: 21 characters for the prefix, 16 for
     * DeviceAttributes and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DeviceAttributes").append(')') }

    override fun fromJson(reader: JsonReader): DeviceAttributes {
        var osDeviceIds: List<OsDeviceId>?  = null
        var manufacturer: String? = null
        var model: String? = null
        var operatingSystem: String? = null
        var operatingSystemVersion: String? = null
        var browserName: String? = null
        var browserVersion: String? = null
        var brand: String? = null
        var preloadAttributes: Map<String, Any>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options, and a repeated name overwrites the
            // value read earlier.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required field throws here, while an absent
                    // field is caught only after the loop.
                    osDeviceIds = listOfOsDeviceIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osDeviceIds", "osDeviceIds", reader)
                }
                1 -> {
                    // Optional fields accept and keep JSON null, so a null later in the object
                    // clears a string read earlier.
                    manufacturer = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    model = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    operatingSystem = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operatingSystem", "operatingSystem", reader)
                }
                4 -> {
                    operatingSystemVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operatingSystemVersion", "operatingSystemVersion", reader)
                }
                5 -> {
                    browserName = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    browserVersion = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    brand = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    preloadAttributes = nullableMapOfStringAnyAdapter.fromJson(reader)
                }
                else -> {}
            }
        }
        // Required fields are checked only after the whole object is consumed, so the
        // missingProperty error names the first missing one in argument order: osDeviceIds, then
        // operatingSystem, then operatingSystemVersion.
        reader.endObject()
        return DeviceAttributes(
            osDeviceIds = osDeviceIds ?: throw Util.missingProperty("osDeviceIds", "osDeviceIds", reader),
            manufacturer = manufacturer,
            model = model,
            operatingSystem = operatingSystem ?: throw Util.missingProperty("operatingSystem", "operatingSystem", reader),
            operatingSystemVersion = operatingSystemVersion ?: throw Util.missingProperty("operatingSystemVersion", "operatingSystemVersion", reader),
            browserName = browserName,
            browserVersion = browserVersion,
            brand = brand,
            preloadAttributes = preloadAttributes
        )
    }

    override fun toJson(writer: JsonWriter, value: DeviceAttributes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every field name is written even when its value is null, and whether a null pair appears
        // in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("osDeviceIds")
        listOfOsDeviceIdAdapter.toJson(writer, value.osDeviceIds)
        writer.name("manufacturer")
        nullableStringAdapter.toJson(writer, value.manufacturer)
        writer.name("model")
        nullableStringAdapter.toJson(writer, value.model)
        writer.name("operatingSystem")
        stringAdapter.toJson(writer, value.operatingSystem)
        writer.name("operatingSystemVersion")
        stringAdapter.toJson(writer, value.operatingSystemVersion)
        writer.name("browserName")
        nullableStringAdapter.toJson(writer, value.browserName)
        writer.name("browserVersion")
        nullableStringAdapter.toJson(writer, value.browserVersion)
        writer.name("brand")
        nullableStringAdapter.toJson(writer, value.brand)
        writer.name("preloadAttributes")
        nullableMapOfStringAnyAdapter.toJson(writer, value.preloadAttributes)
        writer.endObject()
    }
}
