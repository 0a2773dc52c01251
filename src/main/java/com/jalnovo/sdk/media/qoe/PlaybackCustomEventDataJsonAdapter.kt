/*
 * Converts PlaybackCustomEventData to and from a JSON object with three keys. fromJson gathers
 * matched keys into locals and builds the object only after the object ends, so key order in the
 * input doesn't matter and a repeated key keeps its last value. toJson writes the same keys in a
 * fixed order. The transient QoE members are neither read nor written, so decoded instances carry
 * their default values.
 */
package com.jalnovo.sdk.media.qoe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PlaybackCustomEventDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlaybackCustomEventData>() {
  /**
   * This order fixes the indices selectName returns, which the when in fromJson matches as 0, 1
   * and 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("playbackSessionId", "playbackDiagnostics",
      "interactionId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "playbackSessionId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "interactionId")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("PlaybackCustomEventData").append(')') }

  public override fun fromJson(reader: JsonReader): PlaybackCustomEventData {
    var playbackSessionId: String? = null
    var playbackDiagnostics: String? = null
    var interactionId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required string fails here at once, before the missing-key
        // check runs.
        0 -> playbackSessionId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("playbackSessionId", "playbackSessionId", reader)
        1 -> playbackDiagnostics = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("playbackDiagnostics", "playbackDiagnostics", reader)
        // Null is accepted for this key, and so is its absence.
        2 -> interactionId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key absent from the input leaves its local null, which throws here; an absent
    // interactionId simply becomes null.
    return PlaybackCustomEventData(
        playbackSessionId = playbackSessionId ?: throw Util.missingProperty("playbackSessionId",
            "playbackSessionId", reader),
        playbackDiagnostics = playbackDiagnostics ?: throw
            Util.missingProperty("playbackDiagnostics", "playbackDiagnostics", reader),
        interactionId = interactionId,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PlaybackCustomEventData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("playbackSessionId")
    stringAdapter.toJson(writer, value_.playbackSessionId)
    writer.name("playbackDiagnostics")
    stringAdapter.toJson(writer, value_.playbackDiagnostics)
    writer.name("interactionId")
    nullableStringAdapter.toJson(writer, value_.interactionId)
    writer.endObject()
  }
}
