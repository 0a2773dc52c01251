/*
 * Reads and writes PlaybackSelectionTracking as a JSON object with one optional playbackSessionId
 * string. Any other key is skipped along with its value, and a missing key or a JSON null leaves
 * the id null.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlaybackSelectionTrackingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackSelectionTracking>() {
  /**
   * Index 0 is the only known name; selectName yields -1 for every other name, which the loop then
   * skips.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("playbackSessionId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "playbackSessionId")

  override fun toString(): String = StringBuilder(47).append("GeneratedJsonAdapter(").append("PlaybackSelectionTracking").append(')').toString()

  override fun fromJson(reader: JsonReader): PlaybackSelectionTracking {
    var playbackSessionId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> playbackSessionId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlaybackSelectionTracking(
        playbackSessionId = playbackSessionId
        )
  }

  override fun toJson(writer: JsonWriter, value_: PlaybackSelectionTracking?) {
    // Only the whole value must be non-null; a null id goes on to the nullable string adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("playbackSessionId")
    nullableStringAdapter.toJson(writer, value_.playbackSessionId)
    writer.endObject()
  }
}
