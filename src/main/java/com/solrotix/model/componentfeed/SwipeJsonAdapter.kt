/*
 * Reads and writes a Swipe as a JSON object with action, direction and level, all through one
 * nullable String adapter from Moshi. Because Swipe declares no defaults, fromJson needs no
 * presence mask: every field starts null, a missing key keeps it null, and the constructor is
 * always called directly. toJson writes the three keys in that same order.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("Unused")
public class SwipeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Swipe>() {
    /**
     * The index order gives selectName results of 0 for action, 1 for direction and 2 for level.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action",
            "direction",
            "level")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "action")

    override fun toString(): String = buildString(27) {
            append("GeneratedJsonAdapter(").append("Swipe").append(')') }

    override fun fromJson(reader: JsonReader): Swipe? {
        var result0: String? = null
        var result1: String? = null
        var result2: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means a name not in options; both the name and its whole value, even
            // a nested object or array, are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    result0 = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    result1 = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    result2 = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return Swipe(
            action = result0,
            direction = result1,
            level = result2
        )
    }

    override fun toJson(writer: JsonWriter, value_: Swipe?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        nullableStringAdapter.toJson(writer, value_.action)
        writer.name("direction")
        nullableStringAdapter.toJson(writer, value_.direction)
        writer.name("level")
        nullableStringAdapter.toJson(writer, value_.level)
        writer.endObject()
    }
}
