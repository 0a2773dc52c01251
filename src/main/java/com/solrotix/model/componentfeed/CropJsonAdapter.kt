/*
 * Converts Crop to and from a JSON object with Moshi. fromJson matches each key against a fixed
 * name table and sends string values to a shared nullable String adapter. The size value goes to a
 * Size adapter that Moshi resolves, and Crop is built once the object closes. toJson writes the
 * three keys in that same order.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("ClassName")
class CropJsonAdapter(moshi: Moshi) : JsonAdapter<Crop>() {
    /**
     * Positions 0, 1 and 2 correspond to the when branches in fromJson, so reordering one without
     * the other swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name", "url", "size"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "name"
    )

    private val nullableSizeAdapter: JsonAdapter<Size?> = moshi.adapter(
        Size::class.java,
        emptySet(), "size"
    )

    /**
     * Capacity 26 is the 21-character prefix, plus 4 for Crop, plus 1 for the closing bracket.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Crop").append(')')
    }

    override fun fromJson(reader: JsonReader): Crop {
        var name: String? = null
        var url: String? = null
        var size: Size? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> url = nullableStringAdapter.fromJson(reader)
                // The Size adapter reads the whole nested value and leaves the reader at the next
                // key.
                2 -> size = nullableSizeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Crop(
            name = name,
            url = url,
            size = size
        )
    }

    override fun toJson(writer: JsonWriter, value_: Crop?) {
        // Only a non-null Crop can be written here, and wrapping the adapter with nullSafe() makes
        // it write JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("size")
        nullableSizeAdapter.toJson(writer, value_.size)
        writer.endObject()
    }
}
