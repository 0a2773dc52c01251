/*
 * Converts ServiceConfiguration to and from JSON with a required endpoint and an optional
 * operationName. Reading skips unknown keys and keeps the last value of a repeated key. Writing
 * always emits both keys, endpoint first.
 */
package com.jalnovo.sdk.internal.telemetry.dust.edge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ServiceConfigurationJsonAdapter(moshi: Moshi) :
    JsonAdapter<ServiceConfiguration>() {
    private val options: JsonReader.Options = JsonReader.Options.of("endpoint",
        "operationName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "endpoint")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "operationName")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ServiceConfiguration").append(')') }

    override fun fromJson(reader: JsonReader): ServiceConfiguration {
        var endpoint: String? = null
        var operationName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null endpoint fails at once via unexpectedNull, whereas an absent
                // endpoint fails only after the object ends, via missingProperty.
                0 -> endpoint = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "endpoint", "endpoint", reader)
                // A null operationName and an absent one both give null, so the two cases cannot
                // be told apart after reading.
                1 -> operationName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ServiceConfiguration(
            endpoint = endpoint ?: throw Util.missingProperty("endpoint", "endpoint", reader),
            operationName = operationName
        )
    }

    /**
     * Throws on a null value rather than writing JSON null; wrapping the adapter with nullSafe
     * handles that case. A null operationName is written or dropped according to the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ServiceConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("endpoint")
        stringAdapter.toJson(writer, value_.endpoint)
        writer.name("operationName")
        nullableStringAdapter.toJson(writer, value_.operationName)
        writer.endObject()
    }
}
