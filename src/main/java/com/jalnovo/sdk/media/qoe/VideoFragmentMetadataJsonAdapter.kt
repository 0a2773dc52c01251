/*
 * Converts VideoFragmentMetadata to and from a JSON object, matching keys through a prebuilt
 * options table. fromJson reads keys in any order into nullable locals and skips keys it does not
 * know. It throws if a key holds JSON null, or if a required key is still missing once the object
 * ends. toJson writes all four fields in a fixed order and rejects a null value. Both directions
 * share delegate adapters that are resolved once from the Moshi instance at construction.
 */
package com.jalnovo.sdk.media.qoe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VideoFragmentMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<VideoFragmentMetadata>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is codec, 1 frameRate, 2
     * videoResolution, 3 videoBitrate.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "codec",
        "frameRate",
        "videoResolution",
        "videoBitrate"
    )

    /**
     * One String adapter serves both codec and videoResolution, and the last argument only names
     * the property in error messages.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "codec")

    /**
     * The primitive double and long types are requested because both model fields are non-null.
     */
    private val doubleAdapter = moshi.adapter<Double>(Double::class.javaPrimitiveType!!, emptySet(), "frameRate")

    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "videoBitrate")

    override fun toString(): String = "GeneratedJsonAdapter(VideoFragmentMetadata)"

    override fun fromJson(reader: JsonReader): VideoFragmentMetadata {
        var codec: String? = null
        var frameRate: Double? = null
        var videoResolution: String? = null
        var videoBitrate: Long? = null

        reader.beginObject()
        // A repeated key overwrites its earlier value, since each branch simply reassigns its
        // local.
        while (reader.hasNext()) {
            // selectName returns -1 for a key missing from options, so that key falls to else and
            // its value is skipped.
            when (reader.selectName(options)) {
                0 -> {
                    codec = stringAdapter.fromJson(reader)
                    // A key that is present with JSON null fails here at once, while an absent key
                    // is caught after endObject.
                    if (codec == null) throw Util.unexpectedNull("codec", "codec", reader)
                }
                1 -> {
                    frameRate = doubleAdapter.fromJson(reader)
                    if (frameRate == null) throw Util.unexpectedNull("frameRate", "frameRate", reader)
                }
                2 -> {
                    videoResolution = stringAdapter.fromJson(reader)
                    if (videoResolution == null) throw Util.unexpectedNull("videoResolution", "videoResolution", reader)
                }
                3 -> {
                    videoBitrate = longAdapter.fromJson(reader)
                    if (videoBitrate == null) throw Util.unexpectedNull("videoBitrate", "videoBitrate", reader)
                }
                else -> reader.skipName().also { reader.skipValue() }
            }
        }
        reader.endObject()

        // A key never seen leaves its local null; for example, an object with only codec and
        // frameRate passes these first two checks and throws for videoResolution.
        if (codec == null) throw Util.missingProperty("codec", "codec", reader)
        if (frameRate == null) throw Util.missingProperty("frameRate", "frameRate", reader)
        if (videoResolution == null) throw Util.missingProperty("videoResolution", "videoResolution", reader)
        if (videoBitrate == null) throw Util.missingProperty("videoBitrate", "videoBitrate", reader)
        val nonNullFrameRate = frameRate
        val nonNullVideoBitrate = videoBitrate

        return VideoFragmentMetadata(
            codec,
            nonNullFrameRate,
            videoResolution,
            nonNullVideoBitrate
        )
    }

    /**
     * This adapter refuses null, and nullSafe() wraps it for nullable values.
     */
    override fun toJson(writer: JsonWriter, value: VideoFragmentMetadata?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Output order is fixed by these calls, whatever order the fields were read in.
        writer.beginObject()
        writer.name("codec")
        stringAdapter.toJson(writer, value.codec)

        writer.name("frameRate")
        doubleAdapter.toJson(writer, value.frameRate)

        writer.name("videoResolution")
        stringAdapter.toJson(writer, value.videoResolution)

        writer.name("videoBitrate")
        longAdapter.toJson(writer, value.videoBitrate)
        writer.endObject()
    }
}
