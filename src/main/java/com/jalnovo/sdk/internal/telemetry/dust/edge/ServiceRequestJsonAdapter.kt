/*
 * Converts ServiceRequest values to and from a JSON object whose four string keys, host, path,
 * method and requestId, are all required and non-null. fromJson gathers values while scanning the
 * keys, ignores unknown ones, and checks for absent keys only after the object closes. toJson
 * writes the keys in that same order.
 */
package com.jalnovo.sdk.internal.telemetry.dust.edge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON Adapter for [ServiceRequest].
 */
class ServiceRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("host",
            "path",
            "method",
            "requestId")

    /**
     * One adapter is reused for all four fields, since they share the String type and an empty
     * annotation set.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "host")

    /**
     * Capacity 36 is the exact length: 21 prefix characters, 14 for the class name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ServiceRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): ServiceRequest {
        reader.beginObject()
        var host: String? = null
        var path: String? = null
        var method: String? = null
        var requestId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of these keys fails at once with unexpectedNull, which names
                // the field and takes the reader for its position.
                0 -> host = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("host",
                        "host", reader)
                1 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path",
                        "path", reader)
                2 -> method = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("method",
                        "method", reader)
                3 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
                        "requestId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unmatched name must be consumed with skipName before skipValue discards
                    // its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its variable null, so an object without method raises
        // missingProperty for method.
        return ServiceRequest(
                host = host ?: throw Util.missingProperty("host", "host", reader),
                path = path ?: throw Util.missingProperty("path", "path", reader),
                method = method ?: throw Util.missingProperty("method", "method", reader),
                requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ServiceRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("host")
        stringAdapter.toJson(writer, value_.host)
        writer.name("path")
        stringAdapter.toJson(writer, value_.path)
        writer.name("method")
        stringAdapter.toJson(writer, value_.method)
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.endObject()
    }
}
