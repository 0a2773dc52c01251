/*
 * Converts CodecAttributes to and from a JSON object with the keys video and
 * supportsMultiCodecMaster. fromJson reads the list through an adapter that Moshi builds for
 * List<SupportedCodec> and reads the flag through a boxed Boolean adapter. A field stays null when
 * its key is missing. toJson writes both keys, null values included.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CodecAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<CodecAttributes>() {
    /**
     * Indices 0 and 1 follow this order and drive the when in fromJson. The JSON name is
     * supportsMultiCodecMaster, not the property name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("video", "supportsMultiCodecMaster")

    /**
     * Types.newParameterizedType keeps the element type, so each list item is decoded as a
     * SupportedCodec.
     */
    private val nullableListOfSupportedCodecAdapter: JsonAdapter<List<SupportedCodec>?> = moshi.adapter(Types.newParameterizedType(List::class.java, SupportedCodec::class.java), emptySet(), "video")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "supportsMultiCodecMultiVariantPlaylist")

    override fun toString(): String {
        return StringBuilder(37).append("GeneratedJsonAdapter(").append("CodecAttributes").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): CodecAttributes {
        reader.beginObject()

        var video: List<SupportedCodec>? = null
        var supportsMultiCodecMultiVariantPlaylist: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> video = nullableListOfSupportedCodecAdapter.fromJson(reader)
                1 -> supportsMultiCodecMultiVariantPlaylist = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return CodecAttributes(video, supportsMultiCodecMultiVariantPlaylist)
    }

    override fun toJson(writer: JsonWriter, value_: CodecAttributes?) {
        // A null value throws here, and only wrapping the adapter with nullSafe() lets null be
        // written.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("video")
        nullableListOfSupportedCodecAdapter.toJson(writer, value_.video)

        writer.name("supportsMultiCodecMaster")
        nullableBooleanAdapter.toJson(writer, value_.supportsMultiCodecMultiVariantPlaylist)
        writer.endObject()
    }
}
