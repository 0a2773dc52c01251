/*
 * Converts MockReceipt to and from a JSON object with the string keys sku, userId and receiptId,
 * using one shared String adapter. fromJson fills a nullable local for each key in whatever order
 * the keys arrive and skips unknown keys. It builds the receipt only after the object ends, and
 * throws if any of the three keys is null or missing. toJson writes the keys in a fixed order and
 * throws on a null receipt.
 */
package com.jalnovo.sdk.purchase.dss.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MockReceiptJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MockReceipt>() {
  /**
   * selectName returns 0 to 2 in this order, which the when branches below must match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sku", "userId", "receiptId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sku")

  override fun toString(): String = "GeneratedJsonAdapter(" + "MockReceipt" + ")"

  override fun fromJson(reader: JsonReader): MockReceipt {
    reader.beginObject()
    var sku: String? = null
    var userId: String? = null
    var receiptId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sku", "sku", reader)
        1 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "userId", reader)
        2 -> receiptId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receiptId",
            "receiptId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MockReceipt(
        sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        receiptId = receiptId ?: throw Util.missingProperty("receiptId", "receiptId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MockReceipt?) {
    // Calling nullSafe on this adapter lets a null receipt be written as JSON null instead of
    // throwing here.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sku")
    stringAdapter.toJson(writer, value_.sku)
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("receiptId")
    stringAdapter.toJson(writer, value_.receiptId)
    writer.endObject()
  }
}
