/*
 * Serializes Portability to JSON and back with Moshi, using countryCode and type as keys. fromJson
 * loops over the object, storing matched values and skipping others. It requires that type was
 * seen before it builds the result. toJson writes countryCode first, then type.
 */
package com.jalnovo.sdk.orchestration.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
public class PortabilityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Portability>() {
  private val options: JsonReader.Options = JsonReader.Options.of("countryCode", "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "countryCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * 33 matches the string length: 21 + 11 + 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Portability").append(')') }

  override fun fromJson(reader: JsonReader): Portability {
    var countryCode: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> countryCode = nullableStringAdapter.fromJson(reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped, otherwise the reader would be left on an
          // unread value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Portability(
        countryCode = countryCode,
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Portability?) {
    // Only non-null values are accepted: a null Portability throws here, while the nullSafe()
    // wrapper named in the message writes JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countryCode")
    nullableStringAdapter.toJson(writer, value_.countryCode)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
