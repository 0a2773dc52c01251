/*
 * Converts AffiliateTrackingInput to and from a JSON object with the keys affiliateId, partnerId
 * and source. Reading walks the object's keys, matches each one against the options table by index
 * and decodes its value with one shared nullable string adapter. Writing emits all three keys in a
 * fixed order and writes null where a field is null.
 */
package com.jalnovo.sdk.orchestration.disney

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AffiliateTrackingInputJsonAdapter(moshi: Moshi) :
    JsonAdapter<AffiliateTrackingInput>() {
  private val options: JsonReader.Options = JsonReader.Options.of("affiliateId", "partnerId",
      "source")

  /**
   * One adapter serves all three fields because they share the type String?.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "affiliateId")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("AffiliateTrackingInput").append(')')
  }

  override fun fromJson(reader: JsonReader): AffiliateTrackingInput {
    // An absent key leaves its field null, so {} reads as three nulls; a key repeated in the input
    // keeps its last value, because each match overwrites the local.
    var affiliateId: String? = null
    var partnerId: String? = null
    var source: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> affiliateId = nullableStringAdapter.fromJson(reader)
        1 -> partnerId = nullableStringAdapter.fromJson(reader)
        2 -> source = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AffiliateTrackingInput(
        affiliateId,
        partnerId,
        source
    )
  }

  override fun toJson(writer: JsonWriter, value_: AffiliateTrackingInput?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("affiliateId")
    nullableStringAdapter.toJson(writer, value_.affiliateId)
    writer.name("partnerId")
    nullableStringAdapter.toJson(writer, value_.partnerId)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.endObject()
  }
}
