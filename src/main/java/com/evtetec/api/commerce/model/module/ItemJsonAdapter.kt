/*
 * Reads and writes an Item as a JSON object with the keys title, subtitle, image and rawDate.
 * fromJson fills locals as keys arrive in any order and skips unknown keys. Only after the object
 * ends does it check that both required strings were seen. toJson writes all four keys in a fixed
 * order.
 */
package com.evtetec.api.commerce.model.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ItemJsonAdapter(moshi: Moshi) : JsonAdapter<Item>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "image",
      "rawDate")

  /**
   * One non-null String adapter serves both title and subtitle.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableCropAdapter: JsonAdapter<Crop?> =
      moshi.adapter(Crop::class.java, emptySet(), "image")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "rawDate")

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Item").append(')') }

  override fun fromJson(reader: JsonReader): Item {
    var title: String? = null
    var subtitle: String? = null
    var image: Crop? = null
    var rawDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          // An explicit null fails at once, while a key that never appears is caught only after
          // endObject.
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        1 -> {
          subtitle = stringAdapter.fromJson(reader)
          if (subtitle == null) {
            throw Util.unexpectedNull("subtitle", "subtitle", reader)
          }
        }
        // image and rawDate accept null and stay null when absent, because Item gives them no
        // defaults and its constructor is called directly.
        2 -> image = nullableCropAdapter.fromJson(reader)
        3 -> rawDate = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"subtitle":"b"} reaches here with title still null and fails with
    // missingProperty for title.
    if (title == null) {
      throw Util.missingProperty("title", "title", reader)
    }
    if (subtitle == null) {
      throw Util.missingProperty("subtitle", "subtitle", reader)
    }
    return Item(
        title = title,
        subtitle = subtitle,
        image = image,
        rawDate = rawDate
        )
  }

  /**
   * A null image or rawDate is handed to its nullable adapter, which writes it as a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: Item?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value_.subtitle)
    writer.name("image")
    nullableCropAdapter.toJson(writer, value_.image)
    writer.name("rawDate")
    nullableStringAdapter.toJson(writer, value_.rawDate)
    writer.endObject()
  }
}
