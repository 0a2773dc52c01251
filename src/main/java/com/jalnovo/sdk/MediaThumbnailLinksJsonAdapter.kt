/*
 * Converts MediaThumbnailLinks to and from a JSON object holding one optional bifThumbnails
 * object, which is handed to whichever MediaThumbnailLink adapter Moshi resolves. Any other name
 * is skipped, so {} and {"bifThumbnails":null} both give a null link.
 */
package com.jalnovo.sdk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MediaThumbnailLinksJsonAdapter(moshi: Moshi) : JsonAdapter<MediaThumbnailLinks>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bifThumbnails")

    private val nullableMediaThumbnailLinkAdapter: JsonAdapter<MediaThumbnailLink?> =
        moshi.adapter(MediaThumbnailLink::class.java, emptySet(), "bifThumbnails")

    /**
     * The capacity of 41 is the exact length: 21 for "GeneratedJsonAdapter(", 19 for the class
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("MediaThumbnailLinks").append(')')
    }

    override fun fromJson(reader: JsonReader): MediaThumbnailLinks {
        var bifThumbnails: MediaThumbnailLink? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bifThumbnails = nullableMediaThumbnailLinkAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No missingProperty check is needed because the only property is nullable; if the name
        // repeats, the last value wins.
        return MediaThumbnailLinks(bifThumbnails = bifThumbnails)
    }

    override fun toJson(writer: JsonWriter, value_: MediaThumbnailLinks?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bifThumbnails")
        nullableMediaThumbnailLinkAdapter.toJson(writer, value_.bifThumbnails)
        writer.endObject()
    }
}
