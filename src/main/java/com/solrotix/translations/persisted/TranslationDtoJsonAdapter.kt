/*
 * Reads and writes a TranslationDto as a JSON object with string fields key and value, using one
 * Moshi String adapter for both. Reading matches names by index against a prebuilt options list,
 * skips unknown names, and fails when either field is null or absent. Writing emits both fields in
 * a fixed order.
 */
package com.solrotix.translations.persisted

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TranslationDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TranslationDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  override fun toString(): String = StringBuilder(36)
      .append("GeneratedJsonAdapter(").append("TranslationDto").append(')')
      .toString()

  override fun fromJson(reader: JsonReader): TranslationDto {
    var key: String? = null
    var value_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for key, 1 for value and -1 for any other name, following the order
      // given to Options.of.
      when (reader.selectName(options)) {
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        1 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field given twice keeps its last value, and a missing field throws only after the whole
    // object has been read.
    return TranslationDto(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TranslationDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
