/*
 * Converts RegisterDeviceMutationRequestVariables to and from a JSON object with one required
 * property, registerDevice. The contents of registerDevice are delegated to the
 * RegisterDeviceInput adapter obtained from Moshi, so all of that type's own rules for required
 * and nullable properties apply inside it.
 */
package com.jalnovo.sdk.internal.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegisterDeviceMutationRequestVariablesJsonAdapter(moshi: Moshi) :
        JsonAdapter<RegisterDeviceMutationRequestVariables>() {
    private val options: JsonReader.Options = JsonReader.Options.of("registerDevice")

    private val registerDeviceInputAdapter: JsonAdapter<RegisterDeviceInput> = moshi.adapter(
            RegisterDeviceInput::class.java, setOf(), "registerDevice")

    override fun toString(): String =
        "GeneratedJsonAdapter(RegisterDeviceMutationRequestVariables)"

    override fun fromJson(reader: JsonReader): RegisterDeviceMutationRequestVariables {
        reader.beginObject()
        var registerDevice: RegisterDeviceInput? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once. An absent registerDevice is caught only after
                // the object ends, in the constructor call below.
                0 -> registerDevice = registerDeviceInputAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("registerDevice", "registerDevice", reader)
                -1 -> {
                    // Any other property is skipped together with its entire value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Util.missingProperty throws if registerDevice never appeared, so an empty object {}
        // fails here.
        return RegisterDeviceMutationRequestVariables(
                registerDevice = registerDevice ?: throw Util.missingProperty("registerDevice", "registerDevice",
                        reader)
        )
    }

    /**
     * Null is rejected. Otherwise the object is written with its single registerDevice property.
     */
    override fun toJson(writer: JsonWriter, value_: RegisterDeviceMutationRequestVariables?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("registerDevice")
        registerDeviceInputAdapter.toJson(writer, value_.registerDevice)
        writer.endObject()
    }
}
