/*
 * Reads and writes MetadataTag as a JSON object with keys "action", "category" and "title".
 * Because the constructor has no default values, fromJson needs no bit mask and no reflection:
 * each value waits in a local that starts as null, and all three go straight to the constructor. A
 * missing key and an explicit null therefore give the same result. One string adapter serves both
 * category and title.
 */
package com.solrotix.model.componentfeed

import com.evtetec.model.componentfeed.Action
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MetadataTagJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetadataTag>() {
    private val options: JsonReader.Options = JsonReader.Options.of("action", "category", "title")

    private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter<Action?>(Action::class.java,
        emptySet(), "action")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "category")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("MetadataTag").append(')')
    }

    override fun fromJson(reader: JsonReader): MetadataTag {
        var action: Action? = null
        var category: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites its earlier value; names not in options are skipped along
            // with their values.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> action = nullableActionAdapter.fromJson(reader)
                1 -> category = nullableStringAdapter.fromJson(reader)
                2 -> title = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return MetadataTag(
            action = action,
            category = category,
            title = title
        )
    }

    override fun toJson(writer: JsonWriter, value_: MetadataTag?) {
        // A null MetadataTag is rejected here; callers that must write null need the nullSafe
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        nullableActionAdapter.toJson(writer, value_.action)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
