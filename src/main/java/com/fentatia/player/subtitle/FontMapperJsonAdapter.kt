/*
 * Reads and writes FontMapper as a JSON object with the single key "font-family", whose value may
 * be null.
 */
package com.fentatia.player.subtitle

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class FontMapperJsonAdapter(moshi: Moshi) : JsonAdapter<FontMapper>() {
    private val options: JsonReader.Options = JsonReader.Options.of("font-family")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "fontFamily")
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("FontMapper").append(')') }

    override fun fromJson(reader: JsonReader): FontMapper {
        var fontFamily: String? = null
        reader.beginObject()
        // Unknown keys are skipped, a repeated font-family keeps its last value, and a missing one
        // leaves fontFamily null, so any JSON object yields a FontMapper.
        while (reader.hasNext()) { when (reader.selectName(options)) {
            -1 -> { reader.skipName(); reader.skipValue() }
            0 -> { fontFamily = nullableStringAdapter.fromJson(reader) }
        } }

        reader.endObject()
        return FontMapper(
                fontFamily = fontFamily
        )
    }

    /**
     * The name is written even when fontFamily is null; whether it remains in the output then
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: FontMapper?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("font-family")
        nullableStringAdapter.toJson(writer, value_.fontFamily)
        writer.endObject()
    }
}
