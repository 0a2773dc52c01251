/*
 * Converts ContentTypeBadge to and from a JSON object with Moshi. fromJson matches each key
 * against a fixed name table and passes both string values to one shared nullable String adapter.
 * Reading copes with missing, unknown and null keys, and toJson names both keys every time.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("ClassName")
class ContentTypeBadgeJsonAdapter(moshi: Moshi) : JsonAdapter<ContentTypeBadge>() {
    /**
     * Index order must match the when branches in fromJson: 0 is icon, 1 is title.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "icon", "title"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "icon"
    )

    /**
     * Capacity 38 is the exact length: 21 characters of prefix, 16 for the type name and 1 for the
     * closing bracket.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ContentTypeBadge").append(')')
    }

    override fun fromJson(reader: JsonReader): ContentTypeBadge {
        var icon: String? = null
        var title: String? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, and an absent key leaves its variable null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> icon = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ContentTypeBadge(
            icon = icon,
            title = title
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContentTypeBadge?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
