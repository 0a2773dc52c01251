/*
 * Converts PaywallRequestBody to and from a JSON object that has a single productInfo field.
 * Reading matches each name against options, hands the map value to an adapter that Moshi resolves
 * for Map<String, SkuData>, and skips unknown names. Writing emits the one field through that same
 * adapter, which in turn relies on whatever SkuData adapter Moshi provides.
 */
package com.solrotix.android.paywall.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class PaywallRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaywallRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("productInfo")

  private val mapOfStringSkuDataAdapter: JsonAdapter<Map<String, SkuData>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      SkuData::class.java), emptySet(), "productInfo")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PaywallRequestBody").append(')')
     }

  override fun fromJson(reader: JsonReader): PaywallRequestBody {
    var productInfo: Map<String, SkuData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for productInfo fails here, while an absent key is caught only
        // after the loop; if the key repeats, the last value wins.
        0 -> productInfo = mapOfStringSkuDataAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("productInfo", "productInfo", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaywallRequestBody(
        productInfo = productInfo ?: throw Util.missingProperty("productInfo", "productInfo",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PaywallRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productInfo")
    mapOfStringSkuDataAdapter.toJson(writer, value_.productInfo)
    writer.endObject()
  }
}
