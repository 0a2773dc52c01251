/*
 * Converts PlaybackRenditions to and from a JSON object holding audio and subtitles lists, handing
 * each list to a Moshi adapter for its element type. Reading tracks the keys seen in a two-bit
 * mask. It then calls the constructor directly or passes the mask to the cached defaults
 * constructor. Writing always emits both keys.
 */
package com.jalnovo.sdk.internal.media

import com.jalnovo.sdk.media.AudioRendition
import com.jalnovo.sdk.media.SubtitleRendition
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaybackRenditionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackRenditions>() {
    /**
     * Indexes 0 and 1 map to bits 0 and 1 of the mask in fromJson, so the order here must match
     * the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("audio", "subtitles")

    private val listOfAudioRenditionAdapter: JsonAdapter<List<AudioRendition>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AudioRendition::class.java),
            emptySet(), "audio")

    private val listOfSubtitleRenditionAdapter: JsonAdapter<List<SubtitleRendition>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SubtitleRendition::class.java),
            emptySet(), "subtitles")

    /**
     * Cached defaults constructor, set on the first read that lacks a key; volatile so the cached
     * reference is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<PlaybackRenditions>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PlaybackRenditions").append(')')
    }

    override fun fromJson(reader: JsonReader): PlaybackRenditions {
        reader.beginObject()
        var audio: List<AudioRendition>? = null
        var subtitles: List<SubtitleRendition>? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null list throws rather than falling back to the empty default; only
                    // an absent key gets the default.
                    audio = listOfAudioRenditionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audio", "audio", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    subtitles = listOfSubtitleRenditionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitles", "subtitles", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Each key read clears its bit; a key still set was absent and takes the empty-list
        // default declared on the class, through the synthetic defaults constructor.
        if (mask == 0xfffffffc.toInt()) {
            return PlaybackRenditions(audio!!, subtitles!!)
        }
        // For example, JSON holding only subtitles leaves mask 0xFFFFFFFE, so the set bit 0 makes
        // audio the empty list while subtitles keeps the parsed value.
        val localConstructor: Constructor<PlaybackRenditions> = this.constructorRef
                ?: PlaybackRenditions::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(audio, subtitles, mask, null)
    }

    /**
     * Empty lists are written as empty arrays, not omitted, so reading the output back finds both
     * keys and takes the direct constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: PlaybackRenditions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("audio")
        listOfAudioRenditionAdapter.toJson(writer, value_.audio)
        writer.name("subtitles")
        listOfSubtitleRenditionAdapter.toJson(writer, value_.subtitles)
        writer.endObject()
    }
}
