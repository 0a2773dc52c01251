/*
 * Reads and writes VariantPlaylistFetchedEventData as a JSON object through Moshi, using one
 * shared adapter per value type. fromJson fills eleven nullable locals as keys arrive in any
 * order, skips unknown keys, and builds the object after the closing brace; offline is the only
 * field that must be present and non-null, and every other field falls back to null. toJson writes
 * all eleven fields in a fixed order. The options list, the when indices, the locals, the
 * constructor call and toJson must be changed together.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VariantPlaylistFetchedEventDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VariantPlaylistFetchedEventData>() {
  /**
   * Positions here are the selectName results matched below, for example frameRate is 9 and
   * serverRequest is 10; inserting a name shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("playbackSessionId",
      "offline", "averageBandwidth", "bandwidth", "channels", "name", "language", "type",
      "resolution", "frameRate", "serverRequest")

  /**
   * This one adapter serves all six string fields, not just playbackSessionId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "playbackSessionId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "offline")

  /**
   * javaObjectType gives the boxed Integer type so null is a legal value; averageBandwidth and
   * bandwidth share this adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "averageBandwidth")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "frameRate")

  private val nullableServerRequestAdapter: JsonAdapter<ServerRequest?> =
      moshi.adapter(ServerRequest::class.java, emptySet(), "serverRequest")

  /**
   * 53 is the length of the built text: 21 characters of prefix, 31 of the type name and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("VariantPlaylistFetchedEventData").append(')') }

  override fun fromJson(reader: JsonReader): VariantPlaylistFetchedEventData {
    var playbackSessionId: String? = null
    var offline: Boolean? = null
    var averageBandwidth: Int? = null
    var bandwidth: Int? = null
    var channels: String? = null
    var name: String? = null
    var language: String? = null
    var type: String? = null
    var resolution: String? = null
    var frameRate: Double? = null
    var serverRequest: ServerRequest? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> playbackSessionId = nullableStringAdapter.fromJson(reader)
        // Unlike the other fields, offline rejects an explicit null with an error naming the
        // field.
        1 -> offline = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offline",
            "offline", reader)
        2 -> averageBandwidth = nullableIntAdapter.fromJson(reader)
        3 -> bandwidth = nullableIntAdapter.fromJson(reader)
        4 -> channels = nullableStringAdapter.fromJson(reader)
        5 -> name = nullableStringAdapter.fromJson(reader)
        6 -> language = nullableStringAdapter.fromJson(reader)
        7 -> type = nullableStringAdapter.fromJson(reader)
        8 -> resolution = nullableStringAdapter.fromJson(reader)
        9 -> frameRate = nullableDoubleAdapter.fromJson(reader)
        10 -> serverRequest = nullableServerRequestAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName consumes the unmatched key and skipValue its whole
          // value, nested objects included, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing offline key throws here, after the whole object has been read.
    return VariantPlaylistFetchedEventData(
        playbackSessionId = playbackSessionId,
        offline = offline ?: throw Util.missingProperty("offline", "offline", reader),
        averageBandwidth = averageBandwidth,
        bandwidth = bandwidth,
        channels = channels,
        name = name,
        language = language,
        type = type,
        resolution = resolution,
        frameRate = frameRate,
        serverRequest = serverRequest
    )
  }

  override fun toJson(writer: JsonWriter, value_: VariantPlaylistFetchedEventData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields are still named here; whether they appear in the output depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("playbackSessionId")
    nullableStringAdapter.toJson(writer, value_.playbackSessionId)
    writer.name("offline")
    booleanAdapter.toJson(writer, value_.offline)
    writer.name("averageBandwidth")
    nullableIntAdapter.toJson(writer, value_.averageBandwidth)
    writer.name("bandwidth")
    nullableIntAdapter.toJson(writer, value_.bandwidth)
    writer.name("channels")
    nullableStringAdapter.toJson(writer, value_.channels)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("resolution")
    nullableStringAdapter.toJson(writer, value_.resolution)
    writer.name("frameRate")
    nullableDoubleAdapter.toJson(writer, value_.frameRate)
    writer.name("serverRequest")
    nullableServerRequestAdapter.toJson(writer, value_.serverRequest)
    writer.endObject()
  }
}
