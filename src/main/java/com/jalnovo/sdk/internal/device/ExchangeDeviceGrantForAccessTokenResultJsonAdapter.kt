/*
 * Converts between JSON and ExchangeDeviceGrantForAccessTokenResult, whose only key is accepted.
 * fromJson reads it through the primitive boolean adapter, skips other keys, and fails when
 * accepted is null or missing; toJson writes it back.
 */
package com.jalnovo.sdk.internal.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ExchangeDeviceGrantForAccessTokenResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangeDeviceGrantForAccessTokenResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("accepted")

    /**
     * Adapter for the primitive boolean type, matching the non-null accepted property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "accepted")

    public override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("ExchangeDeviceGrantForAccessTokenResult").append(')')
    }

    public override fun fromJson(reader: JsonReader): ExchangeDeviceGrantForAccessTokenResult {
        // Kept nullable so that an absent key can be told apart from false.
        var accepted: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accepted = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("accepted", "accepted", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without accepted, such as {}, throws here rather than defaulting to false.
        return ExchangeDeviceGrantForAccessTokenResult(
            accepted = accepted ?: throw Util.missingProperty("accepted", "accepted", reader)
        )
    }

    /**
     * A null value throws instead of being written as JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: ExchangeDeviceGrantForAccessTokenResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accepted")
        booleanAdapter.toJson(writer, value_.accepted)
        writer.endObject()
    }
}
