/*
 * Reads and writes AnalyticsInfo as a JSON object whose single known key is "id". The value goes
 * through a nullable String adapter that is looked up from the Moshi instance once, at
 * construction. fromJson matches names against a prebuilt options table, where "id" yields index 0
 * and any other name yields -1 and is skipped together with its value.
 */
package com.solrotix.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A concrete JSON adapter implementation for [AnalyticsInfo].
 */
@Suppress("DEPRECATION")
class AnalyticsInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AnalyticsInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  @Suppress("RestrictedApi")
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AnalyticsInfo").append(')') }

  @Suppress("RestrictedApi")
  override fun fromJson(reader: JsonReader): AnalyticsInfo {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves id null, so {} parses to AnalyticsInfo(null); if "id" repeats, the
    // later value wins.
    return AnalyticsInfo(
        id = id
    )
  }

  @Suppress("RestrictedApi")
  override fun toJson(writer: JsonWriter, value_: AnalyticsInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
