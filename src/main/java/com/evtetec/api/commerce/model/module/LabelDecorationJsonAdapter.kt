/*
 * Converts LabelDecoration values to and from JSON objects using Moshi. fromJson walks the
 * object's keys and matches each one against the options table by position. It builds the
 * decoration only after the closing brace, once every key has been read. toJson always writes all
 * five keys in a fixed order. start and length must be present and non-null, while url, style and
 * value may be missing or null.
 */
package com.evtetec.api.commerce.model.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LabelDecorationJsonAdapter(moshi: Moshi) : JsonAdapter<LabelDecoration>() {
  /**
   * The position of each name in this list is the case number used in fromJson's when, so
   * reordering the list routes values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("start", "length", "url", "style",
      "value")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "start")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  override fun fromJson(reader: JsonReader): LabelDecoration {
    var start: Int? = null
    var length: Int? = null
    var url: String? = null
    var style: String? = null
    var value: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for start or length throws here instead of leaving the field
        // unset.
        0 -> start = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start",
            reader)
        1 -> length = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length", "length",
            reader)
        2 -> url = nullableStringAdapter.fromJson(reader)
        3 -> style = nullableStringAdapter.fromJson(reader)
        4 -> value = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed as well as the name, so that the reader sits at the next
          // key rather than inside the unknown value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing start or length is only detected here, after the whole object has been read. If a
    // key appears twice, its last value wins.
    return LabelDecoration(
        start = start ?: throw Util.missingProperty("start", "start", reader),
        length = length ?: throw Util.missingProperty("length", "length", reader),
        url = url,
        style = style,
        value = value
    )
  }

  override fun toJson(writer: JsonWriter, value_: LabelDecoration?) {
    // Null is rejected here, so callers that need null support must wrap the adapter as the
    // message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start")
    intAdapter.toJson(writer, value_.start)
    writer.name("length")
    intAdapter.toJson(writer, value_.length)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("style")
    nullableStringAdapter.toJson(writer, value_.style)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("LabelDecoration").append(')') }
}
