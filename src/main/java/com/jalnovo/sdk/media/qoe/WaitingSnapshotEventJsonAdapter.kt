/*
 * Converts WaitingSnapshotEvent to and from a JSON object with Moshi, using per-type adapters
 * looked up once at construction. fromJson collects fields into nullable locals while scanning
 * names, then constructs the event after endObject; toJson writes the six names in a fixed order.
 * Only pqmDecisionData may be null or missing, and eventName never appears in the output.
 */
package com.jalnovo.sdk.media.qoe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WaitingSnapshotEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WaitingSnapshotEvent>() {
  /**
   * selectName reports a name's index in this list, which the when branches in fromJson rely on;
   * reordering one without the other mixes fields up.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bufferType",
      "millisecondTimestamp", "videoBufferLength", "audioBufferLength", "playheadPosition",
      "pqmDecisionData")

  private val bufferTypeAdapter: JsonAdapter<BufferType> = moshi.adapter(BufferType::class.java,
      emptySet(), "bufferType")

  /**
   * Used for both millisecondTimestamp and playheadPosition, just as intAdapter serves both buffer
   * lengths; the name argument does not bind it to one field.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "millisecondTimestamp")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "videoBufferLength")

  private val nullablePqmDecisionDataAdapter: JsonAdapter<PqmDecisionData?> =
      moshi.adapter(PqmDecisionData::class.java, emptySet(), "pqmDecisionData")

  /**
   * 42 equals the result length: the 21-character prefix, 20 characters of class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WaitingSnapshotEvent").append(')') }

  override fun fromJson(reader: JsonReader): WaitingSnapshotEvent {
    var bufferType: BufferType? = null
    var millisecondTimestamp: Long? = null
    var videoBufferLength: Int? = null
    var audioBufferLength: Int? = null
    var playheadPosition: Long? = null
    var pqmDecisionData: PqmDecisionData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Names outside options yield -1 and are skipped with their value, so extra keys such as
      // eventName in the input are tolerated.
      when (reader.selectName(options)) {
        // A literal null in a required field throws here, while an absent key is caught later by
        // missingProperty; if a key repeats, the last value wins.
        0 -> bufferType = bufferTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("bufferType", "bufferType", reader)
        1 -> millisecondTimestamp = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("millisecondTimestamp", "millisecondTimestamp", reader)
        2 -> videoBufferLength = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("videoBufferLength", "videoBufferLength", reader)
        3 -> audioBufferLength = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("audioBufferLength", "audioBufferLength", reader)
        4 -> playheadPosition = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("playheadPosition", "playheadPosition", reader)
        5 -> pqmDecisionData = nullablePqmDecisionDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after the object is fully consumed; arguments are evaluated in declaration
    // order, so with bufferType and playheadPosition both absent the error names bufferType.
    return WaitingSnapshotEvent(
        bufferType = bufferType ?:
            throw Util.missingProperty("bufferType", "bufferType", reader),
        millisecondTimestamp = millisecondTimestamp ?:
            throw Util.missingProperty("millisecondTimestamp", "millisecondTimestamp", reader),
        videoBufferLength = videoBufferLength ?:
            throw Util.missingProperty("videoBufferLength", "videoBufferLength", reader),
        audioBufferLength = audioBufferLength ?:
            throw Util.missingProperty("audioBufferLength", "audioBufferLength", reader),
        playheadPosition = playheadPosition ?:
            throw Util.missingProperty("playheadPosition", "playheadPosition", reader),
        pqmDecisionData = pqmDecisionData
    )
  }

  override fun toJson(writer: JsonWriter, value_: WaitingSnapshotEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bufferType")
    bufferTypeAdapter.toJson(writer, value_.bufferType)
    writer.name("millisecondTimestamp")
    longAdapter.toJson(writer, value_.millisecondTimestamp)
    writer.name("videoBufferLength")
    intAdapter.toJson(writer, value_.videoBufferLength)
    writer.name("audioBufferLength")
    intAdapter.toJson(writer, value_.audioBufferLength)
    writer.name("playheadPosition")
    longAdapter.toJson(writer, value_.playheadPosition)
    writer.name("pqmDecisionData")
    // A null pqmDecisionData is passed straight to the nullable adapter rather than rejected.
    nullablePqmDecisionDataAdapter.toJson(writer, value_.pqmDecisionData)
    writer.endObject()
  }
}
