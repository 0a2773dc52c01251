/*
 * Converts PlaylistSnapshotEvent to and from a JSON object of seven named fields, using delegate
 * adapters taken once from Moshi at construction. Reading gathers the fields into nullable locals
 * in any order and builds the event only after the object closes, failing if a required field is
 * absent. Writing emits every field in a fixed order.
 */
package com.jalnovo.sdk.media.qoe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaylistSnapshotEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlaylistSnapshotEvent>() {
  /**
   * The index of each name here is what selectName returns, so the when branches in fromJson
   * depend on this order; eventName is not listed and is skipped as unknown on read.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("targetDuration",
      "downloadMetadata", "millisecondTimestamp", "videoBufferLength", "audioBufferLength",
      "playheadPosition", "pqmDecisionData")

  /**
   * Serves targetDuration and both buffer lengths; longAdapter likewise serves the timestamp and
   * the playhead position.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "targetDuration")

  private val downloadMetadataAdapter: JsonAdapter<DownloadMetadata> =
      moshi.adapter(DownloadMetadata::class.java, emptySet(), "downloadMetadata")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "millisecondTimestamp")

  private val nullablePqmDecisionDataAdapter: JsonAdapter<PqmDecisionData?> =
      moshi.adapter(PqmDecisionData::class.java, emptySet(), "pqmDecisionData")

  /**
   * The capacity of 43 is exactly the result's length: 21 characters of prefix, 21 of class name
   * and one closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PlaylistSnapshotEvent").append(')') }

  override fun fromJson(reader: JsonReader): PlaylistSnapshotEvent {
    var targetDuration: Int? = null
    var downloadMetadata: DownloadMetadata? = null
    var millisecondTimestamp: Long? = null
    var videoBufferLength: Int? = null
    var audioBufferLength: Int? = null
    var playheadPosition: Long? = null
    var pqmDecisionData: PqmDecisionData? = null
    reader.beginObject()
    // A repeated name simply overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field fails at once with unexpectedNull, which is a different
        // error from the missingProperty raised later for an absent field.
        0 -> targetDuration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "targetDuration", "targetDuration", reader)
        1 -> downloadMetadata = downloadMetadataAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("downloadMetadata", "downloadMetadata", reader)
        2 -> millisecondTimestamp = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("millisecondTimestamp", "millisecondTimestamp", reader)
        3 -> videoBufferLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "videoBufferLength", "videoBufferLength", reader)
        4 -> audioBufferLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "audioBufferLength", "audioBufferLength", reader)
        5 -> playheadPosition = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "playheadPosition", "playheadPosition", reader)
        // This is the only optional field: an explicit null and an absent key both leave it null.
        6 -> pqmDecisionData = nullablePqmDecisionDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required local that is still null once the object ends was never present, so
    // missingProperty reports it; pqmDecisionData passes through as read.
    return PlaylistSnapshotEvent(
        targetDuration = targetDuration ?: throw Util.missingProperty("targetDuration",
            "targetDuration", reader),
        downloadMetadata = downloadMetadata ?: throw Util.missingProperty("downloadMetadata",
            "downloadMetadata", reader),
        millisecondTimestamp = millisecondTimestamp ?: throw Util.missingProperty(
            "millisecondTimestamp", "millisecondTimestamp", reader),
        videoBufferLength = videoBufferLength ?: throw Util.missingProperty(
            "videoBufferLength", "videoBufferLength", reader),
        audioBufferLength = audioBufferLength ?: throw Util.missingProperty(
            "audioBufferLength", "audioBufferLength", reader),
        playheadPosition = playheadPosition ?: throw Util.missingProperty("playheadPosition",
            "playheadPosition", reader),
        pqmDecisionData = pqmDecisionData
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlaylistSnapshotEvent?) {
    // A null event cannot be written directly; callers who want null output wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The write order matches the options list; pqmDecisionData goes through its nullable adapter
    // even when it is null.
    writer.beginObject()
    writer.name("targetDuration")
    intAdapter.toJson(writer, value_.targetDuration)
    writer.name("downloadMetadata")
    downloadMetadataAdapter.toJson(writer, value_.downloadMetadata)
    writer.name("millisecondTimestamp")
    longAdapter.toJson(writer, value_.millisecondTimestamp)
    writer.name("videoBufferLength")
    intAdapter.toJson(writer, value_.videoBufferLength)
    writer.name("audioBufferLength")
    intAdapter.toJson(writer, value_.audioBufferLength)
    writer.name("playheadPosition")
    longAdapter.toJson(writer, value_.playheadPosition)
    writer.name("pqmDecisionData")
    nullablePqmDecisionDataAdapter.toJson(writer, value_.pqmDecisionData)
    writer.endObject()
  }
}
