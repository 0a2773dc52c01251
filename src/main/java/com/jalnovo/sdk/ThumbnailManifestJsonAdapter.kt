/*
 * Converts a ThumbnailManifest to and from a JSON object whose one property, bifs, is a list. Each
 * element is read with whichever BifThumbnailSet adapter Moshi resolves for the parameterized List
 * type.
 */
package com.jalnovo.sdk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ThumbnailManifestJsonAdapter(moshi: Moshi) : JsonAdapter<ThumbnailManifest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bifs")

    private val nullableListOfBifThumbnailSetAdapter: JsonAdapter<List<BifThumbnailSet>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BifThumbnailSet::class.java), emptySet(), "bifs")

    /**
     * The capacity of 39 is the exact length: 21 for "GeneratedJsonAdapter(", 17 for the class
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ThumbnailManifest").append(')')
    }

    override fun fromJson(reader: JsonReader): ThumbnailManifest {
        var bifs: List<BifThumbnailSet>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // bifs may be null or absent, either way giving a null list. An element that fails
                // its own required-property checks makes the whole manifest fail.
                0 -> bifs = nullableListOfBifThumbnailSetAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ThumbnailManifest(bifs = bifs)
    }

    override fun toJson(writer: JsonWriter, value_: ThumbnailManifest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bifs")
        // A null list is passed to the writer, which writes it or drops it according to its
        // serializeNulls setting.
        nullableListOfBifThumbnailSetAdapter.toJson(writer, value_.bifs)
        writer.endObject()
    }
}
