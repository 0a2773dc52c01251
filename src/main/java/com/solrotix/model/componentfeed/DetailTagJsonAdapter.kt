/*
 * Converts DetailTag to and from a JSON object with Moshi. The four string fields share one
 * nullable String adapter, and quantity goes through a boxed Int adapter. fromJson fills local
 * variables in whatever key order arrives and builds DetailTag only after endObject, so any key
 * missing from the JSON stays null. toJson writes the five keys in declaration order.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("ClassName")
class DetailTagJsonAdapter(moshi: Moshi) : JsonAdapter<DetailTag>() {
    /**
     * Index 0 is color, 1 is format, 2 is quantity, 3 is title and 4 is type, and this order must
     * stay aligned with the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "color", "format", "quantity", "title", "type"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "color"
    )

    /**
     * javaObjectType asks Moshi for the boxed Integer, so the adapter type is Int? and a null
     * quantity can be represented.
     */
    @Suppress("RedundantNullableReturnType")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "quantity"
    )

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("DetailTag").append(')')
    }

    override fun fromJson(reader: JsonReader): DetailTag {
        var color: String? = null
        var format: String? = null
        var quantity: Int? = null
        var title: String? = null
        var type: String? = null
        reader.beginObject()
        // For example, {"type":"video","extra":1,"type":"label"} yields type label, because the
        // later duplicate overwrites the first, and extra is skipped.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> color = nullableStringAdapter.fromJson(reader)
                1 -> format = nullableStringAdapter.fromJson(reader)
                2 -> quantity = nullableIntAdapter.fromJson(reader)
                3 -> title = nullableStringAdapter.fromJson(reader)
                4 -> type = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DetailTag(
            color = color,
            format = format,
            quantity = quantity,
            title = title,
            type = type
        )
    }

    override fun toJson(writer: JsonWriter, value_: DetailTag?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("format")
        nullableStringAdapter.toJson(writer, value_.format)
        writer.name("quantity")
        // Whether null values appear in the output depends on the writer's serializeNulls setting.
        nullableIntAdapter.toJson(writer, value_.quantity)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
