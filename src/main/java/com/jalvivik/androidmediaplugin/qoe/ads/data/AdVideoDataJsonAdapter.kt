/*
 * Reads and writes AdVideoData as a JSON object through Moshi. It keeps one shared adapter per
 * value type: String for the codec, range and resolution, Long for both bitrates, and Double for
 * the frame rate. fromJson collects each field into a local nullable variable and skips keys it
 * does not know. It builds the object once the object has ended. toJson writes the six keys back
 * in declaration order, and every field is required and non-null.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdVideoDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdVideoData>() {
  /**
   * The position of a name in this list is the index that selectName returns, so branches 0 to 5
   * in fromJson must keep this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("playlistVideoCodec",
      "playlistVideoRange", "videoBitrate", "videoAverageBitrate", "playlistResolution",
      "playlistFrameRate")

  /**
   * This one instance is shared by all three String fields: codec, range and resolution.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "playlistVideoCodec")

  /**
   * Shared by videoBitrate and videoAverageBitrate.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "videoBitrate")

  /**
   * Used only for playlistFrameRate.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "playlistFrameRate")

  override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(").append("AdVideoData").append(')') }

  override fun fromJson(reader: JsonReader): AdVideoData {
    var playlistVideoCodec: String? = null
    var playlistVideoRange: String? = null
    var videoBitrate: Long? = null
    var videoAverageBitrate: Long? = null
    var playlistResolution: String? = null
    var playlistFrameRate: Double? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // For example, the key videoBitrate returns 2 and goes to the Long branch, while a key
      // missing from options returns -1 and is skipped.
      when (reader.selectName(options)) {
        0 -> {
            playlistVideoCodec = stringAdapter.fromJson(reader)
            // Each branch throws on an explicit JSON null, so a field that is present but null
            // fails here rather than at the missing-property check.
            if (playlistVideoCodec == null) {
                throw Util.unexpectedNull("playlistVideoCodec", "playlistVideoCodec", reader)
            }
        }
        1 -> {
            playlistVideoRange = stringAdapter.fromJson(reader)
            if (playlistVideoRange == null) {
                throw Util.unexpectedNull("playlistVideoRange", "playlistVideoRange", reader)
            }
        }
        2 -> {
            videoBitrate = longAdapter.fromJson(reader)
            if (videoBitrate == null) {
                throw Util.unexpectedNull("videoBitrate", "videoBitrate", reader)
            }
        }
        3 -> {
            videoAverageBitrate = longAdapter.fromJson(reader)
            if (videoAverageBitrate == null) {
                throw Util.unexpectedNull("videoAverageBitrate", "videoAverageBitrate", reader)
            }
        }
        4 -> {
            playlistResolution = stringAdapter.fromJson(reader)
            if (playlistResolution == null) {
                throw Util.unexpectedNull("playlistResolution", "playlistResolution", reader)
            }
        }
        5 -> {
            playlistFrameRate = doubleAdapter.fromJson(reader)
            if (playlistFrameRate == null) {
                throw Util.unexpectedNull("playlistFrameRate", "playlistFrameRate", reader)
            }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared is still null here and raises a missing-property error. A key that
    // appeared twice keeps the last value read.
    return AdVideoData(
        playlistVideoCodec = playlistVideoCodec
            ?: throw Util.missingProperty("playlistVideoCodec", "playlistVideoCodec", reader),
        playlistVideoRange = playlistVideoRange
            ?: throw Util.missingProperty("playlistVideoRange", "playlistVideoRange", reader),
        videoBitrate = videoBitrate ?: throw Util.missingProperty("videoBitrate", "videoBitrate",
            reader),
        videoAverageBitrate = videoAverageBitrate
            ?: throw Util.missingProperty("videoAverageBitrate", "videoAverageBitrate", reader),
        playlistResolution = playlistResolution
            ?: throw Util.missingProperty("playlistResolution", "playlistResolution", reader),
        playlistFrameRate = playlistFrameRate
            ?: throw Util.missingProperty("playlistFrameRate", "playlistFrameRate", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdVideoData?) {
    // The adapter itself never writes a whole object as JSON null; callers that need that must
    // wrap it as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The keys come out in declaration order whatever order the input used.
    writer.beginObject()
    writer.name("playlistVideoCodec")
    stringAdapter.toJson(writer, value_.playlistVideoCodec)
    writer.name("playlistVideoRange")
    stringAdapter.toJson(writer, value_.playlistVideoRange)
    writer.name("videoBitrate")
    longAdapter.toJson(writer, value_.videoBitrate)
    writer.name("videoAverageBitrate")
    longAdapter.toJson(writer, value_.videoAverageBitrate)
    writer.name("playlistResolution")
    stringAdapter.toJson(writer, value_.playlistResolution)
    writer.name("playlistFrameRate")
    doubleAdapter.toJson(writer, value_.playlistFrameRate)
    writer.endObject()
  }
}
