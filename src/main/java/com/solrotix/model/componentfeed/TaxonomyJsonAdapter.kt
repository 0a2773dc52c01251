/*
 * Reads and writes Taxonomy as a JSON object with "title" and "type" keys. Both fields share one
 * nullable string adapter, so an explicit JSON null and a missing key both become null in the
 * model. toJson always emits both keys, even when their values are null.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * @see Taxonomy
 */
public class TaxonomyJsonAdapter(moshi: Moshi) : JsonAdapter<Taxonomy>() {
  /**
   * The order here fixes the indices that selectName returns: 0 is title and 1 is type, matching
   * the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Taxonomy").append(')')
    }

  public override fun fromJson(reader: JsonReader): Taxonomy {
    var title: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Taxonomy(
        title = title,
        type = type)
  }

  /**
   * A null Taxonomy is rejected here, so callers that must write null go through nullSafe() on
   * this adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: Taxonomy?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
