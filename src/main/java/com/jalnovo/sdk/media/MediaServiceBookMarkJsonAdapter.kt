/*
 * Converts MediaServiceBookMark to and from JSON with Moshi, and both fields are required.
 * fromJson collects contentId and playhead into nullable locals while scanning keys in any order,
 * and it constructs the bookmark only after endObject. toJson always emits both keys.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MediaServiceBookMarkJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MediaServiceBookMark>() {
  /**
   * Index 0 maps to contentId and index 1 maps to playhead in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("contentId", "playhead")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "contentId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "playhead")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MediaServiceBookMark").append(')') }

  public override fun fromJson(reader: JsonReader): MediaServiceBookMark {
    var contentId: String? = null
    var playhead: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> contentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentId",
            "contentId", reader)
        // Both a JSON null and an absent key are errors: a null fails here, and an absent key
        // fails in the constructor call.
        1 -> playhead = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playhead",
            "playhead", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Extra keys are skipped, so {"contentId":"a","playhead":5,"v":2} yields contentId a and
          // playhead 5.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MediaServiceBookMark(
        contentId = contentId ?: throw Util.missingProperty("contentId", "contentId", reader),
        playhead = playhead ?: throw Util.missingProperty("playhead", "playhead", reader)
    )
  }

  /**
   * Only non-null values are written; wrap this adapter with nullSafe() to get nullable output.
   */
  public override fun toJson(writer: JsonWriter, value: MediaServiceBookMark?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contentId")
    stringAdapter.toJson(writer, value.contentId)
    writer.name("playhead")
    longAdapter.toJson(writer, value.playhead)
    writer.endObject()
  }
}
