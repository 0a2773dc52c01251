/*
 * Converts AdAudioData to and from a JSON object with four required fields. Reading matches each
 * property name against a prebuilt options table and hands the value to a shared Int or String
 * adapter. The object is built only after the whole JSON object is consumed, so a null or absent
 * field raises an error rather than producing a partial value. Writing emits the four fields in a
 * fixed order.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdAudioDataJsonAdapter(moshi: Moshi) : JsonAdapter<AdAudioData>() {
  /**
   * Index order here is what selectName returns and what the when branches in fromJson switch on:
   * 0 channels, 1 codec, 2 language, 3 name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("playlistAudioChannels",
      "playlistAudioCodec", "playlistAudioLanguage", "playlistAudioName")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "playlistAudioChannels")

  /**
   * One String adapter serves all three string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "playlistAudioCodec")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AdAudioData").append(')')
  }

  override fun fromJson(reader: JsonReader): AdAudioData {
    reader.beginObject()
    var playlistAudioChannels: Int? = null
    var playlistAudioCodec: String? = null
    var playlistAudioLanguage: String? = null
    var playlistAudioName: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown property: skip it
          reader.skipName()
          reader.skipValue()
        }
        // A value that is present but null fails at once, naming the property and the reader's
        // path.
        0 -> playlistAudioChannels = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("playlistAudioChannels", "playlistAudioChannels", reader)
        1 -> playlistAudioCodec = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("playlistAudioCodec", "playlistAudioCodec", reader)
        2 -> playlistAudioLanguage = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("playlistAudioLanguage", "playlistAudioLanguage", reader)
        3 -> playlistAudioName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("playlistAudioName", "playlistAudioName", reader)
      }
    }
    reader.endObject()
    // Fields never seen throw missingProperty, checked in argument order; e.g.
    // {"playlistAudioChannels":2} alone fails on playlistAudioCodec.
    return AdAudioData(
        playlistAudioChannels = playlistAudioChannels ?: throw
            Util.missingProperty("playlistAudioChannels", "playlistAudioChannels", reader),
        playlistAudioCodec = playlistAudioCodec ?: throw Util.missingProperty("playlistAudioCodec",
            "playlistAudioCodec", reader),
        playlistAudioLanguage = playlistAudioLanguage ?: throw
            Util.missingProperty("playlistAudioLanguage", "playlistAudioLanguage", reader),
        playlistAudioName = playlistAudioName ?: throw Util.missingProperty("playlistAudioName",
            "playlistAudioName", reader)
    )
  }

  /**
   * Rejects a null value; callers that may pass null must use the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: AdAudioData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("playlistAudioChannels")
    intAdapter.toJson(writer, value_.playlistAudioChannels)
    writer.name("playlistAudioCodec")
    stringAdapter.toJson(writer, value_.playlistAudioCodec)
    writer.name("playlistAudioLanguage")
    stringAdapter.toJson(writer, value_.playlistAudioLanguage)
    writer.name("playlistAudioName")
    stringAdapter.toJson(writer, value_.playlistAudioName)
    writer.endObject()
  }
}
