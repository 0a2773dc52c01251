/*
 * Maps AvailabilityBadge to and from a JSON object whose only key is icon, using Moshi's String
 * adapter. Other keys are skipped on read, and a missing icon becomes null.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AvailabilityBadgeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AvailabilityBadge>() {
    private val options: JsonReader.Options = JsonReader.Options.of("icon")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "icon")

    override fun toString(): String {
        // 39 is the exact text length: 21 prefix characters, 17 for AvailabilityBadge, one
        // parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("AvailabilityBadge").append(')') 
        }
    }

    override fun fromJson(reader: JsonReader): AvailabilityBadge {
        reader.beginObject()
        var icon: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated icon key keeps the last value read.
                0 -> icon = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return AvailabilityBadge(
            icon = icon
        )
    }

    override fun toJson(writer: JsonWriter, value_: AvailabilityBadge?) {
        if (value_ == null) {
            // Throws on null; use nullSafe() to write JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }
}
