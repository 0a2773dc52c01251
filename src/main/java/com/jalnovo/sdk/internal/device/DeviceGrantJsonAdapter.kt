/*
 * Reads and writes DeviceGrant as a JSON object with the two string keys grantType and assertion.
 * fromJson collects each key into a local and builds the grant only after the whole object is read
 * and both keys were seen. toJson writes both keys in a fixed order.
 */
package com.jalnovo.sdk.internal.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Generated-style Moshi adapter for [DeviceGrant]. */
internal class DeviceGrantJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceGrant>() {

    /**
     * The index order matches the when branches below: 0 is grantType and 1 is assertion.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("grantType", "assertion")
    /**
     * One non-null String adapter serves both keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "grantType")

    override fun fromJson(reader: JsonReader): DeviceGrant {
        var grantType: String? = null
        var assertion: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once, before the missing-key check. For example,
                // {"grantType":null} throws unexpectedNull.
                0 -> grantType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("grantType", "grantType", reader)
                1 -> assertion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("assertion", "assertion", reader)
                else -> {
                    // Unknown keys are dropped together with their values, so extra fields do not
                    // fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The presence checks run only after the loop, so the order of the keys in the input does
        // not matter.
        if (grantType == null) throw Util.missingProperty("grantType", "grantType", reader)
        if (assertion == null) throw Util.missingProperty("assertion", "assertion", reader)
        return DeviceGrant(grantType, assertion)
    }

    override fun toJson(writer: JsonWriter, value: DeviceGrant?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("grantType")
        stringAdapter.toJson(writer, value.grantType)
        writer.name("assertion")
        stringAdapter.toJson(writer, value.assertion)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeviceGrant)"
}
