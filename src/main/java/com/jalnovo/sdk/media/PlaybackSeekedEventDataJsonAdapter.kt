/*
 * Reads and writes PlaybackSeekedEventData as a JSON object with Moshi. fromJson collects the six
 * fields by name, keeps the last value of a repeated name and skips unknown names. It requires
 * both positions and seekSize, and leaves the session id, cause and direction null when they are
 * absent. toJson writes all six fields in declaration order.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PlaybackSeekedEventDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackSeekedEventData>() {
    /**
     * Each index of this list is one branch of the when in fromJson, so the list and the branches
     * must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("playbackSessionId", "cause", "previousPosition", "newPosition", "direction", "seekSize")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "playbackSessionId")

    private val nullablePlaybackSeekCauseAdapter: JsonAdapter<PlaybackSeekCause?> =
        moshi.adapter(PlaybackSeekCause::class.java, emptySet(), "cause")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "previousPosition")

    private val nullableSeekDirectionAdapter: JsonAdapter<SeekDirection?> =
        moshi.adapter(SeekDirection::class.java, emptySet(), "direction")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PlaybackSeekedEventData").append(')')
    }

    override fun fromJson(reader: JsonReader): PlaybackSeekedEventData {
        var playbackSessionId: String? = null
        var cause: PlaybackSeekCause? = null
        // The required numbers start as nullable locals so that a name never seen can be told
        // apart from a value of zero.
        var previousPosition: Long? = null
        var newPosition: Long? = null
        var direction: SeekDirection? = null
        var seekSize: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> playbackSessionId = nullableStringAdapter.fromJson(reader)
                1 -> cause = nullablePlaybackSeekCauseAdapter.fromJson(reader)
                2 -> previousPosition = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("previousPosition", "previousPosition", reader)
                3 -> newPosition = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newPosition", "newPosition", reader)
                4 -> direction = nullableSeekDirectionAdapter.fromJson(reader)
                // seekSize is read as given and is never checked against newPosition minus
                // previousPosition, so both
                // {"previousPosition":5000,"newPosition":2000,"seekSize":-3000} and a mismatched
                // size are accepted.
                5 -> seekSize = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seekSize", "seekSize", reader)
                -1 -> {
                    // After a -1 match the name is still unread, so it is skipped before its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are checked in the order written, so when both positions and seekSize are
        // missing, the error names previousPosition.
        return PlaybackSeekedEventData(
            playbackSessionId = playbackSessionId,
            cause = cause,
            previousPosition = previousPosition ?: throw Util.missingProperty("previousPosition", "previousPosition", reader),
            newPosition = newPosition ?: throw Util.missingProperty("newPosition", "newPosition", reader),
            direction = direction,
            seekSize = seekSize ?: throw Util.missingProperty("seekSize", "seekSize", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaybackSeekedEventData?) {
        // A null record is refused instead of being written as JSON null; wrapping the adapter
        // with nullSafe() handles null before this adapter is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playbackSessionId")
        nullableStringAdapter.toJson(writer, value_.playbackSessionId)
        writer.name("cause")
        nullablePlaybackSeekCauseAdapter.toJson(writer, value_.cause)
        writer.name("previousPosition")
        longAdapter.toJson(writer, value_.previousPosition)
        writer.name("newPosition")
        longAdapter.toJson(writer, value_.newPosition)
        writer.name("direction")
        nullableSeekDirectionAdapter.toJson(writer, value_.direction)
        writer.name("seekSize")
        longAdapter.toJson(writer, value_.seekSize)
        writer.endObject()
    }
}
