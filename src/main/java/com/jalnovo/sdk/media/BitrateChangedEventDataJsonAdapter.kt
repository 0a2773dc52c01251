/*
 * Converts BitrateChangedEventData to and from a JSON object with the keys playbackSessionId,
 * bitrateAvg and bitratePeak. fromJson matches each key by its index in options and hands the
 * value to one of two nullable adapters taken from the given Moshi. It builds the object only
 * after the JSON object ends. toJson writes all three keys in that same order, null values
 * included.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BitrateChangedEventDataJsonAdapter(moshi: Moshi) : JsonAdapter<BitrateChangedEventData>() {
    /**
     * The indices 0, 1 and 2 follow this order and must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("playbackSessionId", "bitrateAvg", "bitratePeak")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "playbackSessionId")
    /**
     * One Long adapter serves both bitrate fields, and the boxed type lets a JSON null come
     * through as null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "bitrateAvg")

    override fun toString(): String {
        return StringBuilder(45).append("GeneratedJsonAdapter(").append("BitrateChangedEventData").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): BitrateChangedEventData {
        reader.beginObject()

        // Keys absent from the JSON leave their field null, so an empty object yields all three
        // nulls.
        var playbackSessionId: String? = null
        var bitrateAvg: Long? = null
        var bitratePeak: Long? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> playbackSessionId = nullableStringAdapter.fromJson(reader)
                1 -> bitrateAvg = nullableLongAdapter.fromJson(reader)
                2 -> bitratePeak = nullableLongAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return BitrateChangedEventData(playbackSessionId, bitrateAvg, bitratePeak)
    }

    override fun toJson(writer: JsonWriter, value_: BitrateChangedEventData?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("playbackSessionId")
        nullableStringAdapter.toJson(writer, value_.playbackSessionId)

        writer.name("bitrateAvg")
        nullableLongAdapter.toJson(writer, value_.bitrateAvg)

        writer.name("bitratePeak")
        nullableLongAdapter.toJson(writer, value_.bitratePeak)
        writer.endObject()
    }
}
