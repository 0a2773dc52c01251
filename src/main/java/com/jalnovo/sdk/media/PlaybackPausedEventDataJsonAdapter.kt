/*
 * Converts PlaybackPausedEventData to and from a JSON object with the keys playbackSessionId and
 * cause, passing each value to a nullable adapter taken from the Moshi instance at construction.
 * fromJson keeps a bit mask of whether cause appeared, so a present key (even an explicit null) is
 * kept as read, while an absent key falls back to the data class default. toJson always writes
 * both names, in a fixed order.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PlaybackPausedEventDataJsonAdapter(moshi: Moshi) : JsonAdapter<PlaybackPausedEventData>() {
    /**
     * selectName returns the index in this list: 0 for playbackSessionId and 1 for cause; any
     * other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("playbackSessionId",
        "cause")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "playbackSessionId")

    private val nullablePlaybackPausedCauseAdapter: JsonAdapter<PlaybackPausedCause?> =
        moshi.adapter(PlaybackPausedCause::class.java, emptySet(), "cause")

    @Volatile
    private var constructorRef: Constructor<PlaybackPausedEventData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "PlaybackPausedEventData" + ")"

    override fun fromJson(reader: JsonReader): PlaybackPausedEventData? {
        reader.beginObject()
        var playbackSessionId: String? = null
        var cause: PlaybackPausedCause? = null
        // Every bit starts set, and bit 1 is cleared only when cause is read. For example,
        // {"cause":null} leaves -3 (0xfffffffd), while JSON without cause leaves -1.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    playbackSessionId = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    cause = nullablePlaybackPausedCauseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // A value of -3 means cause was present, so the plain constructor gets it as read.
        // Otherwise the mask still has bit 1 set, and the defaults constructor supplies
        // PlaybackPausedCause.user.
        return if (mask0 == 0xfffffffd.toInt()) {
            PlaybackPausedEventData(
                playbackSessionId = playbackSessionId,
                cause = cause
            )
        } else {
            // The constructor is looked up once and cached; the trailing null fills its marker
            // parameter.
            val localConstructor: Constructor<PlaybackPausedEventData> = this.constructorRef ?:
                    PlaybackPausedEventData::class.java.getDeclaredConstructor(
                String::class.java, PlaybackPausedCause::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(
                playbackSessionId,
                cause,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PlaybackPausedEventData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playbackSessionId")
        nullableStringAdapter.toJson(writer, value_.playbackSessionId)
        writer.name("cause")
        nullablePlaybackPausedCauseAdapter.toJson(writer, value_.cause)
        writer.endObject()
    }
}
