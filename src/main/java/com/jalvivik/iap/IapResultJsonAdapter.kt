/*
 * Moshi adapter that turns an IapResult into a JSON object with a required int "response" and a
 * nullable string "message", and reads it back. The field adapters come from the Moshi instance
 * given to the constructor. fromJson matches keys by index against the options table, skips
 * unknown keys and fails when "response" is absent or null. toJson writes both keys in a fixed
 * order.
 */
package com.jalvivik.iap

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IapResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IapResult>() {
    /**
     * The order here sets the selectName indices: 0 is "response" and 1 is "message", so
     * reordering it breaks the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("response", "message")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "response",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "message",
        )

    override fun toString(): String {
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("IapResult").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): IapResult {
        reader.beginObject()
        // Both start as null, so a null response after the loop means the key never appeared.
        var response: Int? = null
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A "response" key whose value is JSON null is rejected here rather than treated
                // as missing.
                0 ->
                    response =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "response",
                                "response",
                                reader,
                            )
                // If a key repeats, the later value overwrites the earlier one.
                1 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // This consumes the unknown key and its whole value, nested objects included,
                    // so the reader stays aligned for the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"message":"ok"} throws a missing-property error, while {"response":0}
        // yields IapResult(0, null).
        return IapResult(
            response =
                response
                    ?: throw Util.missingProperty(
                        "response",
                        "response",
                        reader,
                    ),
            message = message,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: IapResult?,
    ) {
        // A nullSafe() wrapper would write JSON null instead of reaching this point.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("response")
        intAdapter.toJson(writer, value_.response)
        writer.name("message")
        // Whether a null message still emits the key depends on the writer's serializeNulls
        // setting.
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
