/*
 * Reads and writes PlaybackSessionTransferredEventData as a JSON object whose only known key is
 * playbackSessionId, the id it carries as a BaseQosClientData. Unknown keys are skipped with their
 * values, and an absent or null id stays null.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlaybackSessionTransferredEventDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackSessionTransferredEventData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("playbackSessionId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "playbackSessionId")

  /**
   * The builder capacity of 57 matches the label length: 21 for the prefix, 35 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = StringBuilder(57).append("GeneratedJsonAdapter(").append("PlaybackSessionTransferredEventData").append(')').toString()

  override fun fromJson(reader: JsonReader): PlaybackSessionTransferredEventData {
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
    return PlaybackSessionTransferredEventData(
        playbackSessionId = playbackSessionId
        )
  }

  override fun toJson(writer: JsonWriter, value_: PlaybackSessionTransferredEventData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("playbackSessionId")
    // Whether a null id appears as null or its key is left out depends on the writer's
    // serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.playbackSessionId)
    writer.endObject()
  }
}
