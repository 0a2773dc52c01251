/*
 * Reads and writes VideoFragmentSnapshotEvent as a JSON object through Moshi, handing each field
 * to an adapter resolved once when this adapter is built. fromJson matches names against a fixed
 * option list, keeps each decoded value in a nullable local, and builds the event only after the
 * closing brace. toJson emits all eight names in a fixed order. pqmDecisionData is the only field
 * that may be null or absent.
 */
package com.jalnovo.sdk.media.qoe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VideoFragmentSnapshotEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoFragmentSnapshotEvent>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson must keep the same order; inserting a name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("videoFragmentMetadata",
      "downloadMetadata", "fragmentType", "millisecondTimestamp", "videoBufferLength",
      "audioBufferLength", "playheadPosition", "pqmDecisionData")

  private val videoFragmentMetadataAdapter: JsonAdapter<VideoFragmentMetadata> =
      moshi.adapter(VideoFragmentMetadata::class.java, emptySet(), "videoFragmentMetadata")

  private val downloadMetadataAdapter: JsonAdapter<DownloadMetadata> =
      moshi.adapter(DownloadMetadata::class.java, emptySet(), "downloadMetadata")

  private val snapshotFragmentTypeAdapter: JsonAdapter<SnapshotFragmentType> =
      moshi.adapter(SnapshotFragmentType::class.java, emptySet(), "fragmentType")

  /**
   * One Long adapter serves both millisecondTimestamp and playheadPosition because Moshi resolves
   * it from the type and the empty annotation set; the name argument does not tie it to one field.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "millisecondTimestamp")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "videoBufferLength")

  private val nullablePqmDecisionDataAdapter: JsonAdapter<PqmDecisionData?> =
      moshi.adapter(PqmDecisionData::class.java, emptySet(), "pqmDecisionData")

  /**
   * Capacity 48 is the exact result length: 21 characters of prefix, 26 of class name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("VideoFragmentSnapshotEvent").append(')') }

  override fun fromJson(reader: JsonReader): VideoFragmentSnapshotEvent {
    // Each local starts as null so that, after the loop, null means the key never appeared; a
    // repeated key simply overwrites the earlier value.
    var videoFragmentMetadata: VideoFragmentMetadata? = null
    var downloadMetadata: DownloadMetadata? = null
    var fragmentType: SnapshotFragmentType? = null
    var millisecondTimestamp: Long? = null
    var videoBufferLength: Int? = null
    var audioBufferLength: Int? = null
    var playheadPosition: Long? = null
    var pqmDecisionData: PqmDecisionData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the matching index in options, or -1 for an unlisted name;
      // {"fragmentType":...,"extra":1} takes branch 2, then skips "extra" and its value.
      when (reader.selectName(options)) {
        // An explicit JSON null in a required field fails here at once, with the reader's path,
        // rather than at the missing-property check.
        0 -> videoFragmentMetadata =
            videoFragmentMetadataAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("videoFragmentMetadata", "videoFragmentMetadata",
                reader)
        1 -> downloadMetadata = downloadMetadataAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("downloadMetadata", "downloadMetadata", reader)
        2 -> fragmentType = snapshotFragmentTypeAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("fragmentType", "fragmentType", reader)
        3 -> millisecondTimestamp = longAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("millisecondTimestamp", "millisecondTimestamp", reader)
        4 -> videoBufferLength = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("videoBufferLength", "videoBufferLength", reader)
        5 -> audioBufferLength = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("audioBufferLength", "audioBufferLength", reader)
        6 -> playheadPosition = longAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("playheadPosition", "playheadPosition", reader)
        // There is no null check, so a null or absent pqmDecisionData stays null and goes to the
        // constructor as is.
        7 -> pqmDecisionData = nullablePqmDecisionDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Missing-property checks run after endObject, so the whole object is consumed first;
    // arguments are evaluated in order, so if several fields are absent the first in this list is
    // reported.
    reader.endObject()
    return VideoFragmentSnapshotEvent(
        videoFragmentMetadata = videoFragmentMetadata ?:
            throw Util.missingProperty("videoFragmentMetadata", "videoFragmentMetadata", reader),
        downloadMetadata = downloadMetadata ?:
            throw Util.missingProperty("downloadMetadata", "downloadMetadata", reader),
        fragmentType = fragmentType ?:
            throw Util.missingProperty("fragmentType", "fragmentType", reader),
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

  override fun toJson(writer: JsonWriter, value_: VideoFragmentSnapshotEvent?) {
    if (value_ == null) {
      // The adapter itself accepts only non-null values; callers writing null must use the
      // nullSafe wrapper named in the message.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("videoFragmentMetadata")
    videoFragmentMetadataAdapter.toJson(writer, value_.videoFragmentMetadata)
    writer.name("downloadMetadata")
    downloadMetadataAdapter.toJson(writer, value_.downloadMetadata)
    writer.name("fragmentType")
    snapshotFragmentTypeAdapter.toJson(writer, value_.fragmentType)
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
