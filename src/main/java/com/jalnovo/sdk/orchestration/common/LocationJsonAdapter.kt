/*
 * Maps Location to and from a JSON object with five keys through Moshi. fromJson reads the keys in
 * any order into locals and skips names it does not know. Only after the closing brace does it
 * construct the Location, failing if type never appeared. toJson writes the five names in a fixed
 * order.
 */
package com.jalnovo.sdk.orchestration.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
public class LocationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Location>() {
  /**
   * The when branches 0 to 4 follow this order, so adding or moving a key means renumbering them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("countryCode", "dma", "type",
      "zipCode", "adsSupported")

  /**
   * This adapter and stringAdapter come from the same String lookup and differ only in Kotlin
   * nullability, so a JSON null for type is rejected by the elvis at the call site.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "countryCode")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "dma")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "adsSupported")

  /**
   * 30 = 21 prefix characters + 8 for the name + 1 parenthesis.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Location").append(')') }

  override fun fromJson(reader: JsonReader): Location {
    var countryCode: String? = null
    var dma: Int? = null
    var type: String? = null
    var zipCode: String? = null
    var adsSupported: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> countryCode = nullableStringAdapter.fromJson(reader)
        1 -> dma = nullableIntAdapter.fromJson(reader)
        // A JSON null for type fails here with unexpectedNull, which is distinct from the
        // missingProperty raised after the loop when the key is absent.
        2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        3 -> zipCode = nullableStringAdapter.fromJson(reader)
        4 -> adsSupported = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Location(
        countryCode = countryCode,
        dma = dma,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        zipCode = zipCode,
        adsSupported = adsSupported
    )
  }

  override fun toJson(writer: JsonWriter, value_: Location?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countryCode")
    nullableStringAdapter.toJson(writer, value_.countryCode)
    writer.name("dma")
    nullableIntAdapter.toJson(writer, value_.dma)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("zipCode")
    nullableStringAdapter.toJson(writer, value_.zipCode)
    writer.name("adsSupported")
    nullableBooleanAdapter.toJson(writer, value_.adsSupported)
    writer.endObject()
  }
}
