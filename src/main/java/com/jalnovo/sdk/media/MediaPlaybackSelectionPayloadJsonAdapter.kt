/*
 * Converts MediaPlaybackSelectionPayload to and from a JSON object with two required keys,
 * playbackId and playback. Each value is handled by an adapter taken from the Moshi instance
 * passed in. Reading walks the object's keys once and fills local slots, then builds the payload
 * only after the object closes. Writing emits both keys in a fixed order.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A JSON adapter for [MediaPlaybackSelectionPayload] with Moshi.
 */
public class MediaPlaybackSelectionPayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<MediaPlaybackSelectionPayload>() {
  /**
   * Key order here sets the indexes that selectName returns, so it must match the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("playbackId", "playback")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "playbackId")

  private val playbackSelectionPropertiesAdapter:
      JsonAdapter<PlaybackSelectionProperties> = moshi.adapter(PlaybackSelectionProperties::class.java,
      emptySet(), "playback")

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("MediaPlaybackSelectionPayload").append(')')
  }

  public override fun fromJson(reader: JsonReader): MediaPlaybackSelectionPayload {
    var playbackId: String? = null
    var playback: PlaybackSelectionProperties? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with a JSON null fails right away as an unexpected null, while an absent
        // key fails only after the loop; a repeated key keeps its last value.
        0 -> playbackId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("playbackId", "playbackId", reader)
        1 -> playback = playbackSelectionPropertiesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("playback", "playback", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MediaPlaybackSelectionPayload(
        playbackId = playbackId ?: throw Util.missingProperty("playbackId", "playbackId", reader),
        playback = playback ?: throw Util.missingProperty("playback", "playback", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MediaPlaybackSelectionPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("playbackId")
    stringAdapter.toJson(writer, value_.playbackId)
    writer.name("playback")
    playbackSelectionPropertiesAdapter.toJson(writer, value_.playback)
    writer.endObject()
  }
}
