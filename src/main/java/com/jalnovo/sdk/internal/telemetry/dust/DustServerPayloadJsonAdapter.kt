/*
 * Converts DustServerPayload to and from a JSON object with six keys. Reading matches each key
 * against a fixed option list, stores values in locals and skips unknown keys. It builds the
 * object after the closing brace, failing when host, path or method is null or absent. Writing
 * emits all six keys in the same fixed order.
 */
package com.jalnovo.sdk.internal.telemetry.dust

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DustServerPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<DustServerPayload>() {
    /**
     * The index order here, 0 for host up to 5 for roundTripTime, must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "host", "path", "method", "statusCode", "requestId",
        "roundTripTime",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "host")

    /**
     * Uses the boxed Integer type so that a JSON null maps to a null Kotlin value.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "statusCode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "requestId")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "roundTripTime")

    /**
     * Locals start null, and a repeated key overwrites the earlier value.
     */
    public override fun fromJson(reader: JsonReader) = reader.run {
        var host: String? = null
        var path: String? = null
        var method: String? = null
        var statusCode: Int? = null
        var requestId: String? = null
        var roundTripTime: Long? = null
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                // An explicit null throws unexpectedNull here, while a key never seen throws
                // missingProperty when the object is built.
                0 -> host = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("host", "host",
                    reader)
                1 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path",
                    reader)
                2 -> method = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("method",
                    "method", reader)
                // For these optional fields, a JSON null and an absent key both leave null.
                3 -> statusCode = nullableIntAdapter.fromJson(reader)
                4 -> requestId = nullableStringAdapter.fromJson(reader)
                5 -> roundTripTime = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        DustServerPayload(
            host = host ?: throw Util.missingProperty("host", "host", reader),
            path = path ?: throw Util.missingProperty("path", "path", reader),
            method = method ?: throw Util.missingProperty("method", "method", reader),
            statusCode = statusCode,
            requestId = requestId,
            roundTripTime = roundTripTime,
        )
    }

    /**
     * Null input is rejected; callers who need null output wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: DustServerPayload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            writer.name("host")
            stringAdapter.toJson(writer, value_.host)
            writer.name("path")
            stringAdapter.toJson(writer, value_.path)
            writer.name("method")
            stringAdapter.toJson(writer, value_.method)
            writer.name("statusCode")
            // Null nullable values are passed to the adapter, so whether the key appears with null
            // depends on the writer's serializeNulls setting.
            nullableIntAdapter.toJson(writer, value_.statusCode)
            writer.name("requestId")
            nullableStringAdapter.toJson(writer, value_.requestId)
            writer.name("roundTripTime")
            nullableLongAdapter.toJson(writer, value_.roundTripTime)
            endObject()
        }
    }

    /**
     * Capacity 39 equals the result length: 21 for GeneratedJsonAdapter( plus 17 for
     * DustServerPayload plus 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("DustServerPayload")
            .append(')')
    }
}
