/*
 * Reads and writes Inline as a JSON object of three nullable strings. fromJson keeps only known
 * keys, leaves missing ones null and calls the constructor directly, since Inline declares no
 * defaults. toJson writes all three names in a fixed order.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InlineJsonAdapter(moshi: Moshi) : JsonAdapter<Inline>() {

  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "action",
      "title",
      "icon"
    )

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(
      String::class.java,
      emptySet(),
      "action"
    )

  /**
   * Capacity 28 matches the length of "GeneratedJsonAdapter(Inline)".
   */
  override fun toString(): String = buildString(28) {
    append("GeneratedJsonAdapter(").append("Inline").append(')')
  }

  override fun fromJson(reader: JsonReader): Inline {
    var action: String? = null
    var title: String? = null
    var icon: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0, 1 or 2 follows the order of options, and -1 means any other key. A repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> action = nullableStringAdapter.fromJson(reader)

        1 -> title = nullableStringAdapter.fromJson(reader)

        2 -> icon = nullableStringAdapter.fromJson(reader)


        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Inline(
      action = action,
      title = title,
      icon = icon
    )


  }

  /**
   * A null Inline is rejected here instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: Inline?) {
    if (value_ == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    writer.beginObject()
    writer.name("action")
    nullableStringAdapter.toJson(writer, value_.action)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }
}
