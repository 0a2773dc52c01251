/*
 * Reads and writes AdErrorData as a JSON object whose errorName is required and non-null and whose
 * errorMessage may be null or absent. Unknown properties are skipped when reading.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdErrorDataJsonAdapter(moshi: Moshi) : JsonAdapter<AdErrorData>() {
  /**
   * Option indexes 0 and 1 drive the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("errorName", "errorMessage")

  /**
   * AdPlaybackError values come from whatever adapter the Moshi instance supplies for that type.
   */
  private val adPlaybackErrorAdapter: JsonAdapter<AdPlaybackError> =
      moshi.adapter(AdPlaybackError::class.java, emptySet(), "errorName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AdErrorData").append(')')
  }

  override fun fromJson(reader: JsonReader): AdErrorData {
    reader.beginObject()
    var errorName: AdPlaybackError? = null
    var errorMessage: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown property: skip it
          reader.skipName()
          reader.skipValue()
        }
        0 -> errorName = adPlaybackErrorAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("errorName", "errorName", reader)
        // A null or missing message stays null rather than failing, unlike errorName.
        1 -> errorMessage = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Only errorName is checked for absence; e.g. {"errorMessage":"x"} throws missingProperty.
    return AdErrorData(
        errorName = errorName ?: throw Util.missingProperty("errorName", "errorName", reader),
        errorMessage = errorMessage
    )
  }

  /**
   * Throws on a null value; written objects always start with errorName.
   */
  override fun toJson(writer: JsonWriter, value_: AdErrorData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errorName")
    adPlaybackErrorAdapter.toJson(writer, value_.errorName)
    writer.name("errorMessage")
    nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.endObject()
  }
}
