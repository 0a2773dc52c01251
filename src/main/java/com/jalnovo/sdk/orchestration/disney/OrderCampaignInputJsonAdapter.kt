/*
 * Converts OrderCampaignInput to and from a JSON object with the keys campaignCode, voucherCode
 * and redemptionCode. The two required codes go through a non-null string adapter and the optional
 * one through a nullable adapter. Reading holds every value in a nullable local until the object
 * closes, then checks that the required ones are present.
 */
package com.jalnovo.sdk.orchestration.disney

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderCampaignInputJsonAdapter(moshi: Moshi) : JsonAdapter<OrderCampaignInput>() {
  private val options: JsonReader.Options = JsonReader.Options.of("campaignCode", "voucherCode",
      "redemptionCode")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "campaignCode")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "redemptionCode")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("OrderCampaignInput").append(')')
  }

  override fun fromJson(reader: JsonReader): OrderCampaignInput {
    var campaignCode: String? = null
    var voucherCode: String? = null
    var redemptionCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A campaignCode that is present but null fails at once with the key named in the error,
        // whereas redemptionCode accepts null.
        0 -> {
          campaignCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("campaignCode",
              "campaignCode", reader)
        }
        1 -> {
          voucherCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voucherCode",
              "voucherCode", reader)
        }
        // A null or an absent redemptionCode both leave the field null, so {"redemptionCode":null}
        // and {} read the same for it.
        2 -> redemptionCode = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys are checked in argument order, so input lacking both codes reports
    // campaignCode first.
    return OrderCampaignInput(
        campaignCode = campaignCode ?: throw Util.missingProperty("campaignCode", "campaignCode",
            reader),
        voucherCode = voucherCode ?: throw Util.missingProperty("voucherCode", "voucherCode",
            reader),
        redemptionCode = redemptionCode
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrderCampaignInput?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("campaignCode")
    stringAdapter.toJson(writer, value_.campaignCode)
    writer.name("voucherCode")
    stringAdapter.toJson(writer, value_.voucherCode)
    // redemptionCode is written even when unset, as null, so output always has all three keys.
    writer.name("redemptionCode")
    nullableStringAdapter.toJson(writer, value_.redemptionCode)
    writer.endObject()
  }
}
