/*
 * Converts Location to and from a JSON object with a string file and an integer line, both
 * required. Reading accepts keys in any order and skips unknown ones. Writing always emits file,
 * then line.
 */
package com.jalnovo.sdk.internal.telemetry.dust.edge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocationJsonAdapter(moshi: Moshi) : JsonAdapter<Location>() {
    private val options: JsonReader.Options = JsonReader.Options.of("file", "line")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "file")

    /**
     * Int::class.java is the primitive int type, so Moshi supplies its integer adapter, which
     * rejects non-integral numbers such as 12.5.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
        "line")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Location").append(')') }

    override fun fromJson(reader: JsonReader): Location {
        var file: String? = null
        var line: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The first argument, file_, is the name reported in error messages; the second is
                // the JSON key.
                0 -> file = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("file_",
                    "file", reader)
                1 -> line = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("line", "line",
                    reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // A repeated key keeps its last value; a missing file is reported before a missing line.
        reader.endObject()
        return Location(
            file = file ?: throw Util.missingProperty("file_", "file", reader),
            line = line ?: throw Util.missingProperty("line", "line", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Location?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("file")
        stringAdapter.toJson(writer, value_.file)
        writer.name("line")
        intAdapter.toJson(writer, value_.line)
        writer.endObject()
    }
}
