/*
 * Reads and writes PlaybackReattemptEventData as a JSON object with two members, playbackSessionId
 * and payload, using Moshi adapters obtained once at construction. Reading loops over the members,
 * matches names by their position in options, skips unknown names and then builds the instance.
 * Writing always emits both members in the same order.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class PlaybackReattemptEventDataJsonAdapter(moshi: Moshi) : JsonAdapter<PlaybackReattemptEventData>() {
  /**
   * Positions 0 and 1 here are the indexes that fromJson matches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("playbackSessionId", "payload")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java, emptySet(),
      "playbackSessionId")

  private val mapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>> =
      moshi.adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java,
          Any::class.java), emptySet(), "payload")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("PlaybackReattemptEventData").append(')') }

  override fun fromJson(reader: JsonReader): PlaybackReattemptEventData {
    var playbackSessionId: String? = null
    var mapOfStringNullableAny: Map<String, Any?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> playbackSessionId = nullableStringAdapter.fromJson(reader)
        // An explicit null payload fails here and a missing one fails after the loop, so neither
        // case yields an instance with a null map.
        1 -> mapOfStringNullableAny = mapOfStringNullableAnyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("payload", "payload", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlaybackReattemptEventData(
        playbackSessionId = playbackSessionId,
        payload = mapOfStringNullableAny ?: throw Util.missingProperty("payload", "payload", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlaybackReattemptEventData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("playbackSessionId")
    // For instances built by create, the id is written twice: once here and once as a key inside
    // payload.
    nullableStringAdapter.toJson(writer, value_.playbackSessionId)
    writer.name("payload")
    mapOfStringNullableAnyAdapter.toJson(writer, value_.payload)
    writer.endObject()
  }
}
