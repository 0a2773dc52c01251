/*
 * Converts MediaSegmentFetchedEventData to and from JSON with Moshi, handing each field to a
 * nested adapter that is resolved once at construction. fromJson reads keys in any order into
 * nullable locals and builds the object only after the whole JSON object is consumed. toJson
 * writes the three keys in a fixed order.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MediaSegmentFetchedEventDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MediaSegmentFetchedEventData>() {
  /**
   * The key order here fixes the indices that selectName returns: 0 is playbackSessionId, 1 is
   * offline and 2 is serverRequest, so reordering these names means changing the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("playbackSessionId", "offline",
      "serverRequest")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "playbackSessionId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "offline")

  private val serverRequestAdapter: JsonAdapter<ServerRequest> =
      moshi.adapter(ServerRequest::class.java, emptySet(), "serverRequest")

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("MediaSegmentFetchedEventData").append(')') }

  /**
   * The reader must be positioned at the start of an object, or beginObject fails.
   */
  public override fun fromJson(reader: JsonReader): MediaSegmentFetchedEventData {
    var playbackSessionId: String? = null
    var offline: Boolean? = null
    var serverRequest: ServerRequest? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> playbackSessionId = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for a required field fails here, and a repeated key simply
        // overwrites the earlier value.
        1 -> offline = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offline",
            "offline", reader)
        2 -> serverRequest = serverRequestAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "serverRequest", "serverRequest", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped, so {"offline":true,"x":1,"serverRequest":{...}} parses with
          // x ignored and playbackSessionId left null.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent offline or serverRequest throws through missingProperty, while an absent
    // playbackSessionId stays null.
    return MediaSegmentFetchedEventData(
        playbackSessionId = playbackSessionId,
        offline = offline ?: throw Util.missingProperty("offline", "offline", reader),
        serverRequest = serverRequest ?: throw Util.missingProperty("serverRequest",
            "serverRequest", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: MediaSegmentFetchedEventData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("playbackSessionId")
    nullableStringAdapter.toJson(writer, value.playbackSessionId)
    writer.name("offline")
    booleanAdapter.toJson(writer, value.offline)
    writer.name("serverRequest")
    serverRequestAdapter.toJson(writer, value.serverRequest)
    writer.endObject()
  }
}
