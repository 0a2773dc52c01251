/*
 * Reads and writes HomeLocation as a JSON object with countryCode and adsSupported through Moshi.
 * fromJson collects each known key into a local and skips unknown keys. It builds the HomeLocation
 * after endObject. countryCode is mandatory and non-null, while adsSupported may be absent or
 * null.
 */
package com.jalnovo.sdk.orchestration.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
public class HomeLocationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HomeLocation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("countryCode", "adsSupported")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "countryCode")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "adsSupported")

  /**
   * 34 is the full length: 21 prefix characters, 12 for the name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("HomeLocation").append(')') }

  override fun fromJson(reader: JsonReader): HomeLocation {
    var countryCode: String? = null
    var adsSupported: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one, since each branch just
      // reassigns its local.
      when (reader.selectName(options)) {
        0 -> countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryCode",
            "countryCode", reader)
        1 -> adsSupported = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HomeLocation(
        countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode",
            reader),
        adsSupported = adsSupported
    )
  }

  override fun toJson(writer: JsonWriter, value_: HomeLocation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countryCode")
    stringAdapter.toJson(writer, value_.countryCode)
    // With the writer's default of not serializing nulls, a null adsSupported makes Moshi drop
    // this name as well.
    writer.name("adsSupported")
    nullableBooleanAdapter.toJson(writer, value_.adsSupported)
    writer.endObject()
  }
}
