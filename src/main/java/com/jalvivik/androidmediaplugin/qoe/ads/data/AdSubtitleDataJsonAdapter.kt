/*
 * Converts AdSubtitleData to and from a JSON object with Moshi. The constructor asks the given
 * Moshi for a Boolean adapter and a nullable String adapter once, and both methods reuse them.
 * fromJson matches each key against a fixed options list and reads its value into a local nullable
 * variable. It builds the object only after the closing brace. toJson writes all three keys in a
 * fixed order.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdSubtitleDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdSubtitleData>() {
  /**
   * Position in this list is the index that selectName returns, so the branches in fromJson depend
   * on this order: 0 is visibility, 1 is language and 2 is name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subtitleVisibility",
      "playlistSubtitleLanguage", "playlistSubtitleName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "subtitleVisibility")

  /**
   * One instance serves both string fields, because both are nullable Strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "playlistSubtitleLanguage")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AdSubtitleData").append(')') }

  override fun fromJson(reader: JsonReader): AdSubtitleData {
    var subtitleVisibility: Boolean? = null
    var playlistSubtitleLanguage: String? = null
    var playlistSubtitleName: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            subtitleVisibility = booleanAdapter.fromJson(reader)
            // An explicit JSON null is rejected for visibility at once, while the two string
            // branches accept null.
            if (subtitleVisibility == null) {
                throw Util.unexpectedNull("subtitleVisibility", "subtitleVisibility", reader)
            }
        }
        1 -> playlistSubtitleLanguage = nullableStringAdapter.fromJson(reader)
        2 -> playlistSubtitleName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that appears twice keeps its last value. A missing visibility key throws here, only
    // after the whole object has been read. Missing string keys leave those fields null.
    return AdSubtitleData(
        subtitleVisibility = subtitleVisibility
            ?: throw Util.missingProperty("subtitleVisibility", "subtitleVisibility", reader),
        playlistSubtitleLanguage = playlistSubtitleLanguage,
        playlistSubtitleName = playlistSubtitleName
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdSubtitleData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in this fixed order whatever order they were read in.
    writer.beginObject()
    writer.name("subtitleVisibility")
    booleanAdapter.toJson(writer, value_.subtitleVisibility)
    writer.name("playlistSubtitleLanguage")
    nullableStringAdapter.toJson(writer, value_.playlistSubtitleLanguage)
    writer.name("playlistSubtitleName")
    nullableStringAdapter.toJson(writer, value_.playlistSubtitleName)
    writer.endObject()
  }
}
