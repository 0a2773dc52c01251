/*
 * Converts DownloadQualitySetting to and from a JSON object whose keys match its four properties.
 * Reading matches each key against a fixed name table and fills local variables. It builds the
 * object once the closing brace has been consumed. Writing emits all four keys in a fixed order.
 * Every field is optional, so no key is required and an empty object yields an instance with all
 * nulls.
 */
package com.jalnovo.sdk.media.offline.client_signals

import com.jalnovo.sdk.media.offline.VideoQuality
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DownloadQualitySettingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DownloadQualitySetting>() {

    /**
     * Index order here sets the branch numbers in fromJson: 0 bitrate, 1 videoHeight, 2
     * videoWidth, 3 videoQuality.
     */
    private val options = JsonReader.Options.of(
        "bitrate",
        "videoHeight",
        "videoWidth",
        "videoQuality",
    )

    /**
     * One nullable Int adapter serves all three integer fields, so a JSON null gives a null
     * property.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "bitrate")
    private val nullableVideoQualityAdapter = moshi.adapter<VideoQuality?>(VideoQuality::class.java, emptySet(), "videoQuality")

    /**
     * Capacity 44 is exactly 21 for the prefix, 22 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString() = buildString(44) {
        append("GeneratedJsonAdapter(").append("DownloadQualitySetting").append(')')
    }

    override fun fromJson(reader: JsonReader): DownloadQualitySetting {
        var bitrate_: Int? = null
        var videoHeight_: Int? = null
        var videoWidth_: Int? = null
        var videoQuality_: VideoQuality? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the input is read again and the last value wins, while a key that
            // never appears leaves its property null.
            when (reader.selectName(options)) {
                0 -> bitrate_ = nullableIntAdapter.fromJson(reader)
                1 -> videoHeight_ = nullableIntAdapter.fromJson(reader)
                2 -> videoWidth_ = nullableIntAdapter.fromJson(reader)
                3 -> videoQuality_ = nullableVideoQualityAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for names outside the table, so unknown keys and their
                    // values are dropped rather than failing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DownloadQualitySetting(
            bitrate = bitrate_,
            videoHeight = videoHeight_,
            videoWidth = videoWidth_,
            videoQuality = videoQuality_,
        )
    }

    override fun toJson(writer: JsonWriter, value_: DownloadQualitySetting?) {
        // A null top-level value is rejected here, so nulls must be handled by a wrapping adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All four names are always written, and whether null values reach the output depends on
        // the writer's null-serialization setting.
        writer.beginObject()
        writer.name("bitrate")
        nullableIntAdapter.toJson(writer, value_.bitrate)
        writer.name("videoHeight")
        nullableIntAdapter.toJson(writer, value_.videoHeight)
        writer.name("videoWidth")
        nullableIntAdapter.toJson(writer, value_.videoWidth)
        writer.name("videoQuality")
        nullableVideoQualityAdapter.toJson(writer, value_.videoQuality)
        writer.endObject()
    }
}
