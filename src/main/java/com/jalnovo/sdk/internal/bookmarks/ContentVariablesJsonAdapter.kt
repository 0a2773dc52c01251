/*
 * Moshi adapter that reads and writes ContentVariables as a JSON object holding a single contentId
 * string array. The list adapter is resolved once, at construction, and reused for every read and
 * write.
 */
package com.jalnovo.sdk.internal.bookmarks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ContentVariablesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentVariables>() {
    private val options: JsonReader.Options = JsonReader.Options.of("contentId")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "contentId")

    override fun toString(): String = "GeneratedJsonAdapter(ContentVariables)"

    override fun fromJson(reader: JsonReader): ContentVariables {
        var contentId: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for contentId and -1 for any other name, whose value is
            // skipped. A duplicate contentId key overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null for contentId fails here instead of being treated as
                // missing.
                0 -> contentId = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentId",
                    "contentId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the object had no contentId key at all, the missing-property error is thrown after
        // the object has been closed.
        return ContentVariables(contentId = contentId ?: throw Util.missingProperty("contentId", "contentId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ContentVariables?) {
        // Null values are rejected; writing a nullable value needs the adapter wrapped in
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contentId")
        listOfStringAdapter.toJson(writer, value.contentId)
        writer.endObject()
    }
}
