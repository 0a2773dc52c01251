/*
 * Converts WizardCrop to and from a JSON object in which name and url are required strings and
 * darkUrl is optional. fromJson reads keys in any order and skips unknown ones. A null name or url
 * throws as soon as it is read, and a missing one throws after the object ends. No parameter has a
 * default, so the primary constructor is always used, and toJson writes the three fields in a
 * fixed order.
 */
package com.evtetec.wizard.model.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * {
 *   "name": :String,
 *   "url": :String,
 *   "darkUrl": :String?
 * }
 * ```
 */
class WizardCropJsonAdapter(moshi: Moshi) : JsonAdapter<WizardCrop>() {
  private val options: Options = Options.of("name", "url", "darkUrl")
  /**
   * Shared by name and url; the type is non-null, but fromJson can still return null for a JSON
   * null, hence the checks below.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "darkUrl")

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("WizardCrop").append(')')
  }

  override fun fromJson(reader: JsonReader): WizardCrop {
    var name: String? = null
    var url: String? = null
    var darkUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        2 -> darkUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WizardCrop(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        darkUrl = darkUrl
    )
  }

  override fun toJson(writer: JsonWriter, value: WizardCrop?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("darkUrl")
    nullableStringAdapter.toJson(writer, value.darkUrl)
    writer.endObject()
  }
}
