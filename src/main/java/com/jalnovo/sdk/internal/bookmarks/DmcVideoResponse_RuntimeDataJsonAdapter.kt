/*
 * Converts a RuntimeData to and from a JSON object whose one known key, videos, holds an array of
 * BookmarkRuntime objects. The list adapter is requested from Moshi for the parameterized type
 * List<BookmarkRuntime>, so each array element goes through the BookmarkRuntime adapter and its
 * rules on required keys. fromJson skips unknown keys and requires videos; toJson writes only
 * videos.
 */
package com.jalnovo.sdk.internal.bookmarks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DmcVideoResponse_RuntimeDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DmcVideoResponse.RuntimeData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("videos")

    private val listOfBookmarkRuntimeAdapter:
            JsonAdapter<List<DmcVideoResponse.BookmarkRuntime>> =
        moshi.adapter<List<DmcVideoResponse.BookmarkRuntime>>(Types.newParameterizedType(
            List::class.java, DmcVideoResponse.BookmarkRuntime::class.java),
            emptySet(), "videos"
        )

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("DmcVideoResponse.RuntimeData").append(')')
    }

    override fun fromJson(reader: JsonReader): DmcVideoResponse.RuntimeData {
        var videos: List<DmcVideoResponse.BookmarkRuntime>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array gives an empty list and is accepted; only JSON null or an
                    // absent key fails. For {"videos":[{"contentId":"a","runtimeMillis":1}]} the
                    // result holds one entry.
                    videos = listOfBookmarkRuntimeAdapter.fromJson(reader)
                    if (videos == null) {
                        throw Util.unexpectedNull("videos", "videos", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (videos == null) {
            throw Util.missingProperty("videos", "videos", reader)
        }
        return DmcVideoResponse.RuntimeData(
            videos = videos
        )
    }

    override fun toJson(writer: JsonWriter, value: DmcVideoResponse.RuntimeData?) {
        // A null RuntimeData throws; callers that need to write null must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videos")
        listOfBookmarkRuntimeAdapter.toJson(writer, value.videos)
        writer.endObject()
    }
}
