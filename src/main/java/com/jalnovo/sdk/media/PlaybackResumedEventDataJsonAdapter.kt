/*
 * Reads and writes PlaybackResumedEventData as JSON with playbackSessionId and cause members.
 * fromJson records in mask0 whether cause was present. If it was, fromJson calls the primary
 * constructor directly. Otherwise it calls the Kotlin defaults constructor by reflection, so the
 * class's own default applies, and it caches that constructor in a volatile field.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PlaybackResumedEventDataJsonAdapter(moshi: Moshi) : JsonAdapter<PlaybackResumedEventData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("playbackSessionId", "cause")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java, emptySet(),
      "playbackSessionId")

  private val nullablePlaybackResumedCauseAdapter: JsonAdapter<PlaybackResumedCause?> =
      moshi.adapter<PlaybackResumedCause?>(PlaybackResumedCause::class.java, emptySet(), "cause")

  /**
   * Concurrent first calls may each look up the constructor, and either stored result works the
   * same.
   */
  @Volatile
  private var constructorRef: Constructor<PlaybackResumedEventData>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("PlaybackResumedEventData").append(')') }

  override fun fromJson(reader: JsonReader): PlaybackResumedEventData {
    var playbackSessionId: String? = null
    var cause: PlaybackResumedCause? = PlaybackResumedCause.user
    // All bits set means every defaulted parameter still takes its default, and bit 1 stands for
    // cause.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> playbackSessionId = nullableStringAdapter.fromJson(reader)
        1 -> {
          // A JSON null for cause stays null and is not replaced by user, because the bit is still
          // cleared.
          cause = nullablePlaybackResumedCauseAdapter.fromJson(reader)
          // Clear the default bit for "cause" so the given value is used.
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bit 1 cleared equals -3, which means cause was given and no defaults are needed.
    if (mask0 == -3) {
      @Suppress("UNCHECKED_CAST")
      return PlaybackResumedEventData(
        playbackSessionId = playbackSessionId,
        cause = cause
      )
    }
    // When cause is absent, mask0 stays -1, and the defaults constructor, called with a trailing
    // null marker, substitutes user.
    return (constructorRef ?:
    PlaybackResumedEventData::class.java.getDeclaredConstructor(String::class.java,
        PlaybackResumedCause::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }).newInstance(playbackSessionId, cause, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: PlaybackResumedEventData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("playbackSessionId")
    nullableStringAdapter.toJson(writer, value_.playbackSessionId)
    writer.name("cause")
    nullablePlaybackResumedCauseAdapter.toJson(writer, value_.cause)
    writer.endObject()
  }
}
