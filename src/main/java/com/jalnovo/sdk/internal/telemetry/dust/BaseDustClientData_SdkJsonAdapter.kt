/*
 * Reads and writes BaseDustClientData.Sdk as a JSON object with two required string keys, version
 * and platform. fromJson keeps each matched key in a local and checks for presence only after
 * endObject, so key order in the input does not matter. toJson writes both keys in a fixed order.
 */
package com.jalnovo.sdk.internal.telemetry.dust

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BaseDustClientData_SdkJsonAdapter(moshi: Moshi) :
    JsonAdapter<BaseDustClientData.Sdk>() {
    private val options: JsonReader.Options = JsonReader.Options.of("version", "platform")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "version")

    override fun toString(): String {
        // The capacity of 44 is 21 for the prefix, 22 for the class name and 1 for the
        // parenthesis.
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("BaseDustClientData.Sdk").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): BaseDustClientData.Sdk {
        var version: String? = null
        var platform: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 or 1 follows the order in options; unknown keys are skipped, and a repeated
            // key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "version", "version", reader)
                1 -> platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "platform", "platform", reader)
            }
        }
        reader.endObject()
        // A key that never appeared fails here with missingProperty, after the whole object has
        // been consumed; an explicit null already failed earlier with unexpectedNull.
        return BaseDustClientData.Sdk(
            version = version ?: throw Util.missingProperty("version", "version", reader),
            platform = platform ?: throw Util.missingProperty("platform", "platform", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BaseDustClientData.Sdk?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("platform")
        stringAdapter.toJson(writer, value.platform)
        writer.endObject()
    }
}
