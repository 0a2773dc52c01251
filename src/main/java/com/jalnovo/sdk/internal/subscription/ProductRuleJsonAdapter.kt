/*
 * Reads and writes ProductRule as a JSON object with two nullable string fields, id and
 * description. A missing or null field leaves that property null, so {} reads as ProductRule(null,
 * null).
 */
package com.jalnovo.sdk.internal.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ProductRuleJsonAdapter(moshi: Moshi) : JsonAdapter<ProductRule>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "description")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ProductRule").append(')') }

  override fun fromJson(reader: JsonReader): ProductRule {
    var id: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the name's index in options: 0 for id, 1 for description, and -1 for any
      // other name. If a key appears twice, the last value wins.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> description = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped along with the name, or the next hasNext/selectName would
          // land on it.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProductRule(
        id = id,
        description = description
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProductRule?) {
    if (value_ == null) {
      // A null ProductRule is rejected here. Callers must wrap the adapter in nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are always written in the same order, and each value goes through the nullable
    // adapter.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
