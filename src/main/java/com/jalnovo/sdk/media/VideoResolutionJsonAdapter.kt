/*
 * Reads and writes VideoResolution as a JSON object with one key, "max", and passes the list value
 * to a Moshi adapter for List of ResolutionMax.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoResolutionJsonAdapter(moshi: Moshi) : JsonAdapter<VideoResolution>() {

    private val options: JsonReader.Options = JsonReader.Options.of("max")

    /**
     * The list adapter is resolved once, when the adapter is built, and reused for every read and
     * write.
     */
    private val nullableListOfResolutionMaxAdapter: JsonAdapter<List<ResolutionMax>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ResolutionMax::class.java), emptySet(), "max")

    override fun toString(): String = "GeneratedJsonAdapter(VideoResolution)"

    override fun fromJson(reader: JsonReader): VideoResolution {
        var max: List<ResolutionMax>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "max" and -1 for any other key.
            when (reader.selectName(options)) {
                // If "max" appears twice, the last value wins.
                0 -> max = nullableListOfResolutionMaxAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "max" key gives a VideoResolution whose max is null.
        return VideoResolution(max)
    }

    override fun toJson(writer: JsonWriter, value_: VideoResolution?) {
        if (value_ == null) {
            // A null value fails here unless the adapter is wrapped with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("max")
        // The "max" key is written even when the list is null.
        nullableListOfResolutionMaxAdapter.toJson(writer, value_.max)
        writer.endObject()
    }
}
