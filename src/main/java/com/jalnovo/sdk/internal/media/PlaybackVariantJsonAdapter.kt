/*
 * Reads and writes PlaybackVariant as a JSON object with Moshi. fromJson matches each key against
 * a fixed options table and hands the value to one of three nullable adapters, for Long, String or
 * Double. It builds the data class only after the object ends. toJson writes the same six names in
 * a fixed order through the same adapters.
 */
package com.jalnovo.sdk.internal.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Generated-style Moshi adapter for [PlaybackVariant]; every key is optional. */
class PlaybackVariantJsonAdapter(moshi: Moshi) : JsonAdapter<PlaybackVariant>() {
    /**
     * selectName returns a key's position in this list, and the cases 0 to 5 in fromJson rely on
     * that order. Reordering the names here without reordering the cases would put values into the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bandwidth", "averageBandwidth", "resolution", "codecs", "frameRate", "videoRange"
    )

    /**
     * One Long adapter serves both bandwidth and averageBandwidth.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "bandwidth")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "resolution")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "frameRate")

    override fun toString(): String = "GeneratedJsonAdapter(PlaybackVariant)"

    override fun fromJson(reader: JsonReader): PlaybackVariant {
        var bandwidth: Long? = null
        var averageBandwidth: Long? = null
        var resolution: String? = null
        var codecs: String? = null
        var frameRate: Double? = null
        var videoRange: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bandwidth = nullableLongAdapter.fromJson(reader)
                1 -> averageBandwidth = nullableLongAdapter.fromJson(reader)
                2 -> resolution = nullableStringAdapter.fromJson(reader)
                3 -> codecs = nullableStringAdapter.fromJson(reader)
                4 -> frameRate = nullableDoubleAdapter.fromJson(reader)
                5 -> videoRange = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlaybackVariant(bandwidth, averageBandwidth, resolution, codecs, frameRate, videoRange)
    }

    override fun toJson(writer: JsonWriter, value_: PlaybackVariant?) {
        // value_ must be non-null here. Callers that need to write null wrap this adapter with
        // nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("bandwidth"); nullableLongAdapter.toJson(writer, value_.bandwidth)
        writer.name("averageBandwidth"); nullableLongAdapter.toJson(writer, value_.averageBandwidth)
        writer.name("resolution"); nullableStringAdapter.toJson(writer, value_.resolution)
        writer.name("codecs"); nullableStringAdapter.toJson(writer, value_.codecs)
        writer.name("frameRate"); nullableDoubleAdapter.toJson(writer, value_.frameRate)
        writer.name("videoRange"); nullableStringAdapter.toJson(writer, value_.videoRange)
        writer.endObject()
    }
}
