/*
 * Converts CapabilityResponse to and from a JSON object with the one key "capability", whose value
 * goes through Moshi's adapter for the Capability enum. Reading skips other keys and throws when
 * capability is null or absent.
 */
package com.jalnovo.sdk.media.drm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CapabilityResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CapabilityResponse>() {
    /**
     * selectName gives 0 for "capability" and -1 for any other name; the when in fromJson branches
     * on these.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("capability")

    private val capabilityAdapter: JsonAdapter<Capability> =
        moshi.adapter(Capability::class.java, emptySet(), "capability")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CapabilityResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CapabilityResponse {
        var capability: Capability? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> capability = capabilityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("capability", "capability", reader)
                -1 -> {
                    // An unknown key is skipped with its value, so {"capability":"hd","x":1} still
                    // reads as hd.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, capability is still null and missingProperty is thrown. A
        // repeated key keeps its last value.
        return CapabilityResponse(
            capability = capability ?: throw Util.missingProperty("capability", "capability", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CapabilityResponse?) {
        // A null value throws here; the nullSafe() wrapper writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("capability")
        capabilityAdapter.toJson(writer, value_.capability)
        writer.endObject()
    }
}
