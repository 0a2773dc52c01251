/*
 * Converts a PairingRequest to and from a JSON object holding an algorithm string plus nested
 * application and device objects. Nested values are handed to adapters obtained from the same
 * Moshi instance, so the device member is read and written by whatever adapter Moshi supplies for
 * PairingRequestDevice. Reading accepts keys in any order and skips unknown ones. The request is
 * built only after the object closes, and toJson writes algorithm, application and device in that
 * order.
 */
package com.jalnovo.sdk.sockets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PairingRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PairingRequest>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("algorithm", "application", "device")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "algorithm")

    /**
     * Looked up from Moshi once at construction and reused for every call, as are the other two
     * adapters.
     */
    private val pairingRequestApplicationAdapter: JsonAdapter<PairingRequestApplication> =
            moshi.adapter(PairingRequestApplication::class.java, emptySet(), "application")

    private val pairingRequestDeviceAdapter: JsonAdapter<PairingRequestDevice> =
            moshi.adapter(PairingRequestDevice::class.java, emptySet(), "device")


    override fun toString(): String {
        // Capacity 36 equals 21 characters of prefix, 14 of the type name and 1 closing
        // parenthesis.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("PairingRequest").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PairingRequest? {
        reader.beginObject()
        var algorithm: String? = null
        var application: PairingRequestApplication? = null
        var device: PairingRequestDevice? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> algorithm = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("algorithm",
                        "algorithm", reader)
                // A JSON null for a nested object is rejected here just like a null string,
                // because the constructor's fields are non-null.
                1 -> application = this.pairingRequestApplicationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("application",
                        "application", reader)
                2 -> device = this.pairingRequestDeviceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device",
                        "device", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only now, after endObject, so the error comes once the whole
        // object has been consumed.
        return PairingRequest(
                algorithm = algorithm ?: throw Util.missingProperty("algorithm", "algorithm", reader),
                application = application ?: throw Util.missingProperty("application", "application", reader),
                device = device ?: throw Util.missingProperty("device", "device", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PairingRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("algorithm")
        this.stringAdapter.toJson(writer, value_.algorithm)
        writer.name("application")
        this.pairingRequestApplicationAdapter.toJson(writer, value_.application)
        writer.name("device")
        this.pairingRequestDeviceAdapter.toJson(writer, value_.device)
        writer.endObject()
    }
}
