/*
 * Converts Tap to and from a JSON object with a single "action" key. fromJson matches each name
 * against a prebuilt options table and passes the value to a nullable string adapter taken from
 * the Moshi instance. toJson writes the key back even when its value is null.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * @see Tap
 */
public class TapJsonAdapter(moshi: Moshi) : JsonAdapter<Tap>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "action")

  public override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Tap").append(')')
    }

  public override fun fromJson(reader: JsonReader): Tap {
    var action: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "action" and -1 for any other name. A repeated "action" key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> action = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Tap(
        action = action)
  }

  public override fun toJson(writer: JsonWriter, value_: Tap?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    nullableStringAdapter.toJson(writer, value_.action)
    writer.endObject()
  }
}
