/*
 * Converts SkuIntroductoryPrice to and from a JSON object, sending each field through an adapter
 * that Moshi supplies for its type. fromJson accepts fields in any order, skips unknown names, and
 * calls the constructor directly because no parameter has a default. toJson always writes the
 * three names in declaration order.
 */
package com.solrotix.android.paywall.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SkuIntroductoryPriceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SkuIntroductoryPrice>() {
  private val options: JsonReader.Options = JsonReader.Options.of("localizedPrice", "periodUnit",
      "numberOfUnits")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "localizedPrice")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "periodUnit")

  /**
   * Uses the boxed Integer type so that the adapter can read and write null for numberOfUnits
   * instead of a primitive int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "numberOfUnits")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SkuIntroductoryPrice").append(')')
     }

  override fun fromJson(reader: JsonReader): SkuIntroductoryPrice {
    var localizedPrice: String? = null
    var periodUnit: String? = null
    var numberOfUnits: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for localizedPrice fails here; periodUnit and numberOfUnits accept
          // null.
          localizedPrice = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("localizedPrice", "localizedPrice", reader)
        }
        1 -> {
          periodUnit = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          numberOfUnits = nullableIntAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing localizedPrice throws only now, after endObject, while the other two fields stay
    // null when absent; if a key repeats, its last value is kept.
    return SkuIntroductoryPrice(
        localizedPrice = localizedPrice ?: throw Util.missingProperty("localizedPrice",
            "localizedPrice", reader),
        periodUnit = periodUnit,
        numberOfUnits = numberOfUnits
    )
  }

  override fun toJson(writer: JsonWriter, value_: SkuIntroductoryPrice?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("localizedPrice")
    stringAdapter.toJson(writer, value_.localizedPrice)
    // Null fields are still handed to their adapters; whether they appear in the output depends on
    // the writer's serializeNulls setting.
    writer.name("periodUnit")
    nullableStringAdapter.toJson(writer, value_.periodUnit)
    writer.name("numberOfUnits")
    nullableIntAdapter.toJson(writer, value_.numberOfUnits)
    writer.endObject()
  }
}
