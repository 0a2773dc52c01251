/*
 * Converts RegisterDeviceInput to and from a JSON object with Moshi, handling seven named
 * properties. fromJson gathers each property into a nullable local while it walks the object, then
 * builds the value in one constructor call, so the properties may arrive in any order. Five
 * properties are required: a JSON null for any of them fails at once, and an absent one fails
 * after the object closes. deviceLanguage and metadata may be null or absent. toJson writes the
 * properties in one fixed order through the same delegate adapters, which are resolved once from
 * the Moshi instance when the adapter is constructed.
 */
package com.jalnovo.sdk.internal.device

import com.jalnovo.sdk.device.DeviceAttributes
import com.jalnovo.sdk.internal.graphql.MetadataInput
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegisterDeviceInputJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterDeviceInput>() {
    /**
     * The order of these names fixes the indices that selectName returns, from 0 for
     * applicationRuntime to 6 for devicePlatformId, so reordering them means renumbering the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("applicationRuntime", "attributes",
            "deviceFamily", "deviceLanguage", "deviceProfile", "metadata", "devicePlatformId")

    /**
     * One adapter is shared by the four non-null string properties: applicationRuntime,
     * deviceFamily, deviceProfile and devicePlatformId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
            "applicationRuntime")

    private val deviceAttributesAdapter: JsonAdapter<DeviceAttributes> = moshi.adapter(DeviceAttributes::class.java,
            setOf(), "attributes")

    /**
     * This asks for the same String type as stringAdapter but is typed nullable, and is used only
     * for deviceLanguage, whose null is kept rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(),
            "deviceLanguage")

    private val nullableMetadataInputAdapter: JsonAdapter<MetadataInput?> = moshi.adapter(MetadataInput::class.java,
            setOf(), "metadata")

    override fun toString(): String = "GeneratedJsonAdapter(RegisterDeviceInput)"

    override fun fromJson(reader: JsonReader): RegisterDeviceInput {
        reader.beginObject()
        var applicationRuntime: String? = null
        var attributes: DeviceAttributes? = null
        var deviceFamily: String? = null
        var deviceLanguage: String? = null
        var deviceProfile: String? = null
        var metadata: MetadataInput? = null
        var devicePlatformId: String? = null
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options, which sends the name to the skip
            // branch below.
            when (reader.selectName(options)) {
                // A present but null required value throws here, before the rest of the object is
                // read; for example {"applicationRuntime": null} fails through
                // Util.unexpectedNull, which names the property.
                0 -> applicationRuntime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "applicationRuntime", "applicationRuntime", reader)
                1 -> attributes = deviceAttributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes",
                        "attributes", reader)
                2 -> deviceFamily = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceFamily",
                        "deviceFamily", reader)
                // A null deviceLanguage is stored as is, so a null value and an absent property
                // give the same result.
                3 -> deviceLanguage = nullableStringAdapter.fromJson(reader)
                4 -> deviceProfile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceProfile",
                        "deviceProfile", reader)
                5 -> metadata = nullableMetadataInputAdapter.fromJson(reader)
                6 -> devicePlatformId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "devicePlatformId", "devicePlatformId", reader)
                -1 -> {
                    // The name and then its whole value, nested objects included, are discarded,
                    // so extra properties in the input do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before the required checks, so a property is counted
        // wherever it appears in the object.
        reader.endObject()
        // The required checks run in argument order: an object holding only applicationRuntime and
        // attributes fails on deviceFamily first, through Util.missingProperty.
        return RegisterDeviceInput(
                applicationRuntime = applicationRuntime ?: throw Util.missingProperty("applicationRuntime",
                        "applicationRuntime", reader),
                attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
                deviceFamily = deviceFamily ?: throw Util.missingProperty("deviceFamily", "deviceFamily", reader),
                deviceLanguage = deviceLanguage,
                deviceProfile = deviceProfile ?: throw Util.missingProperty("deviceProfile", "deviceProfile", reader),
                metadata = metadata,
                devicePlatformId = devicePlatformId ?: throw Util.missingProperty("devicePlatformId",
                        "devicePlatformId", reader)
        )
    }

    /**
     * A null RegisterDeviceInput is rejected rather than written as JSON null, so callers that
     * need null output must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: RegisterDeviceInput?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("applicationRuntime")
        stringAdapter.toJson(writer, value_.applicationRuntime)
        writer.name("attributes")
        deviceAttributesAdapter.toJson(writer, value_.attributes)
        writer.name("deviceFamily")
        stringAdapter.toJson(writer, value_.deviceFamily)
        // writer.name is called even for a null deviceLanguage or metadata, so whether those
        // properties appear as null depends on the writer's null setting.
        writer.name("deviceLanguage")
        nullableStringAdapter.toJson(writer, value_.deviceLanguage)
        writer.name("deviceProfile")
        stringAdapter.toJson(writer, value_.deviceProfile)
        writer.name("metadata")
        nullableMetadataInputAdapter.toJson(writer, value_.metadata)
        writer.name("devicePlatformId")
        stringAdapter.toJson(writer, value_.devicePlatformId)
        writer.endObject()
    }
}
